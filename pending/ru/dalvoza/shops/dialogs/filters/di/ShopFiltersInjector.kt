package ru.dalvoza.shops.dialogs.filters.di

import app.di7.ComponentHolder
import ru.dalvoza.address.autocomplete.domain.ShopFiltersStoreFactoryProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersFactoryImpl
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModelFactoryImpl
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModelProvider
import shopfilters.ShopFiltersProvider
import shopfiltersdi.ShopFiltersComponentImpl
import storemodule.StoreFactoryModule
import storemodulefactory.ProvideStoreFactoryFactory
import vh.b_2
import vh.d_2

/**
 * Builds the shop-filters component once, on first access of the lazy value, and wires its store
 * and view-model factories.
 */
object ShopFiltersInjector {
    val component = lazy {
        val appComponent = ComponentHolder.get()
        // The data layer component must be initialized as well
        AuthComponent.INSTANCE

        val storeFactoryModule = StoreFactoryModule()
        val shopFiltersComponent = ShopFiltersComponentImpl()
        val storeFactoryProvider = b_2.c(
            ProvideStoreFactoryFactory.create(
                storeFactoryModule,
                ShopFiltersComponentImpl.StoreFactoryDependencyProvider(appComponent)
            )
        )
        // The component exposes the same store factory provider that the shop-filters store
        // factory below is built on.
        shopFiltersComponent.storeFactoryProvider = storeFactoryProvider
        val shopFiltersStoreFactoryProvider =
            ShopFiltersStoreFactoryProvider(storeFactoryProvider, ShopFiltersProvider.INSTANCE)
        val shopFiltersFactory = d_2.a(ShopFiltersFactoryImpl(shopFiltersStoreFactoryProvider))
        // View models get app-level dependencies through this provider, separate from the store's
        // dependency provider.
        val viewModelDependencyProvider = ShopFiltersComponentImpl.ViewModelDependencyProvider(appComponent)
        val viewModelProvider = ShopFiltersViewModelProvider(shopFiltersFactory, viewModelDependencyProvider)
        // The view-model factory is assigned last because it depends on the full chain built
        // above.
        shopFiltersComponent.viewModelFactoryProvider = d_2.a(ShopFiltersViewModelFactoryImpl(viewModelProvider))

        shopFiltersComponent
    }
}
