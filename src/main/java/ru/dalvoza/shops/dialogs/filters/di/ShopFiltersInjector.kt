/*
 * Lazily assembles the shop filters component the first time component is read. It fetches the app
 * component, requires the auth holder instance, builds one memoized store factory provider and
 * stores it in filtersProvider. It then chains that provider through the store-factory,
 * domain-factory and view-model wrappers into holder.
 */
package ru.dalvoza.shops.dialogs.filters.di

import app.di7.ComponentHolder
import ru.dalvoza.address.autocomplete.domain.AutocompleteProviders as ShopFiltersStoreFactoryProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.dialogs.filters.domain.FiltersDomainFactory as ShopFiltersFactoryImpl
import ru.dalvoza.shops.dialogs.filters.presentation.FiltersViewModelFactory as ShopFiltersViewModelFactoryImpl
import ru.dalvoza.shops.dialogs.filters.presentation.FiltersPresentationModule as ShopFiltersViewModelProvider
import shop.ShopFilterFactory as ShopFiltersProvider
import app.di.shops.ShopFiltersComponent as ShopFiltersComponentImpl
import app.reclamation2.IntEquality as StoreFactoryModule
import store.StoreFactory as ProvideStoreFactoryFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory

object ShopFiltersInjector {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads build a single component;
     * if the block throws, nothing is cached and the next read runs it again.
     */
    val component = lazy {
        val appComponent = ComponentHolder.component
        // The data layer component must be initialized as well
        requireNotNull(AuthComponent.Holder.instance)

        val storeFactoryModule = StoreFactoryModule()
        val shopFiltersComponent = ShopFiltersComponentImpl()
        // DoubleCheck memoizes the created value, so filtersProvider and the wrapper built next
        // share one instance.
        val storeFactoryProvider = DoubleCheck.provider(
            ProvideStoreFactoryFactory.create(
                storeFactoryModule,
                ShopFiltersComponentImpl.ShopFiltersAnalyticsProvider(appComponent)
            )
        )
        shopFiltersComponent.filtersProvider = storeFactoryProvider
        val shopFiltersStoreFactoryProvider =
            ShopFiltersStoreFactoryProvider(storeFactoryProvider, ShopFiltersProvider)
        val shopFiltersFactory = InstanceFactory.create(ShopFiltersFactoryImpl(shopFiltersStoreFactoryProvider))
        val viewModelDependencyProvider = ShopFiltersComponentImpl.ShopFiltersRepositoryProvider(appComponent)
        val viewModelProvider = ShopFiltersViewModelProvider(shopFiltersFactory, viewModelDependencyProvider)
        // Assigned after filtersProvider, so both fields are set before the component is returned.
        shopFiltersComponent.holder = InstanceFactory.create(ShopFiltersViewModelFactoryImpl(viewModelProvider))

        shopFiltersComponent
    }
}
