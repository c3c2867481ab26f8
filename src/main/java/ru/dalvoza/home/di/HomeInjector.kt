/*
 * Builds the home feature's dependency graph on first access. It wires auth-scoped data sources
 * and the app component's store factory into HomeComponentImpl and composes the favorites use
 * cases from the shared catalog and favorites providers. These are gathered into
 * HomeStoreFactoryDependencies, which feed the store factory, its holder and the presenter
 * factory. AuthComponent must already hold an instance when component is first read.
 */
package ru.dalvoza.home.di

import app.di7.ComponentHolder
import component.HomeComponentImpl
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import interactor.HomeStoreFactoryDependencies
import modules.StoreModule as HomeModule
import factories.StoreModuleFactory as ProvideStoreFactory
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.home.domain.HomeStoreFactory
import ru.dalvoza.home.domain.HomeStoreFactoryProvider as HomeStoreFactoryImpl
import ru.dalvoza.home.presentation.HomeStoreFactoryHolder as HomeViewModelCreator
import ru.dalvoza.home.presentation.HomePresenterFactory as HomeViewModelFactoryImpl

/**
 * Injector for the [ru.dalvoza.home] module.
 */
object HomeInjector {

    /**
     * Kotlin's lazy synchronizes by default, so concurrent first reads build a single graph and
     * later reads reuse it.
     */
    val component = lazy {
        val appComponent = ComponentHolder.component
        // Throws IllegalArgumentException when no auth component is held yet; lazy caches nothing
        // after a failure, so the next read tries again.
        val authComponent = requireNotNull(AuthComponent.Holder.instance)
        val module = HomeModule()
        val homeComponent = HomeComponentImpl()
        // DoubleCheck memoizes the provider, so one StoreFactory is created and shared across this
        // graph.
        homeComponent.storeFactoryProvider = DoubleCheck.provider<StoreFactory>(
            ProvideStoreFactory.create(module, HomeComponentImpl.StoreFactoryProvider(appComponent))
        )
        homeComponent.homeDataSourceProvider = HomeComponentImpl.HomeDataSourceProvider(authComponent)
        homeComponent.catalogDataSourceProvider = HomeComponentImpl.CatalogDataSourceProvider(authComponent)
        homeComponent.favoritesDataSourceProvider = HomeComponentImpl.FavoritesDataSourceProvider(authComponent)
        // This sync factory goes only into IsProductsInFavoriteFactory and is not stored on the
        // component; its products data source provider is made just for it.
        val favoritesSyncUseCaseFactory = FavoritesSyncUseCaseFactory.create(
            homeComponent.favoritesDataSourceProvider,
            HomeComponentImpl.ProductsDataSourceProvider(authComponent),
            homeComponent.catalogDataSourceProvider
        )
        homeComponent.isProductsInFavoriteFactory = IsProductsInFavoriteFactory.create(
            homeComponent.catalogDataSourceProvider,
            homeComponent.favoritesDataSourceProvider,
            favoritesSyncUseCaseFactory
        )
        homeComponent.addFavoriteProductFactory = AddFavoriteProductFactory.create(
            homeComponent.favoritesDataSourceProvider,
            homeComponent.catalogDataSourceProvider
        )
        // Unlike the add factory, the remove factory stays local and reaches the store only
        // through dependencies.
        val removeFavoriteProductUseCaseFactory = RemoveFavoriteProductUseCase_Factory.create(
            homeComponent.favoritesDataSourceProvider,
            homeComponent.catalogDataSourceProvider
        )
        // These are read back from the component so the dependencies share the exact provider
        // instances assigned above.
        val storeFactoryProvider = homeComponent.storeFactoryProvider
        val homeDataSourceProvider = homeComponent.homeDataSourceProvider
        val catalogDataSourceProvider = homeComponent.catalogDataSourceProvider
        val isProductsInFavoriteFactory = homeComponent.isProductsInFavoriteFactory
        val addFavoriteProductFactory = homeComponent.addFavoriteProductFactory
        val dependencies = HomeStoreFactoryDependencies()
        dependencies.storeFactory = storeFactoryProvider
        dependencies.promotionDataSource = homeDataSourceProvider
        dependencies.catalogDataSource = catalogDataSourceProvider
        dependencies.isProductsInFavorites = isProductsInFavoriteFactory
        dependencies.addFavoriteProduct = addFavoriteProductFactory
        dependencies.removeFavoriteProduct = removeFavoriteProductUseCaseFactory
        // InstanceFactory returns this same HomeStoreFactoryProvider on every get, built once from
        // the filled-in dependencies.
        val homeStoreFactory = InstanceFactory.create<HomeStoreFactory.StoreFactoryProvider>(HomeStoreFactoryImpl(dependencies))
        val homeViewModelCreator = HomeViewModelCreator(homeStoreFactory)
        // The presenter factory ends the chain and is also a single fixed instance stored on the
        // component.
        homeComponent.homeViewModelFactoryProvider = InstanceFactory.create(HomeViewModelFactoryImpl(homeViewModelCreator))
        homeComponent
    }
}
