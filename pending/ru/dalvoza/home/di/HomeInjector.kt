package ru.dalvoza.home.di

import app.di7.ComponentHolder
import component.HomeComponentImpl
import factory.DoubleCheck
import factory.InstanceFactory
import interactor.HomeStoreFactoryDependencies
import module.HomeModule
import provision.ProvideStoreFactory
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.home.domain.HomeStoreFactoryImpl
import ru.dalvoza.home.presentation.HomeViewModelCreator
import ru.dalvoza.home.presentation.HomeViewModelFactoryImpl

/**
 * Injector for the [ru.dalvoza.home] module.
 */
object HomeInjector {

    /**
     * Built once, on first access to component. Later reads return the same graph.
     */
    val component = lazy {
        val appComponent = ComponentHolder.get()
        val authComponent = AuthComponent.Holder.INSTANCE
        val module = HomeModule()
        val homeComponent = HomeComponentImpl()
        // DoubleCheck memoizes the store factory, so every consumer shares one instance.
        homeComponent.storeFactoryProvider = DoubleCheck.provider(
            ProvideStoreFactory.create(module, HomeComponentImpl.StoreFactoryProvider(appComponent))
        )
        // These three providers must be set before the factories below, which read them from
        // homeComponent.
        homeComponent.homeDataSourceProvider = HomeComponentImpl.HomeDataSourceProvider(authComponent)
        homeComponent.catalogDataSourceProvider = HomeComponentImpl.CatalogDataSourceProvider(authComponent)
        homeComponent.favoritesDataSourceProvider = HomeComponentImpl.FavoritesDataSourceProvider(authComponent)
        // Used only as an input to IsProductsInFavoriteFactory and never kept on the component.
        val removeFavoriteProductUseCaseFactory = RemoveFavoriteProductUseCase_Factory.create(
            homeComponent.favoritesDataSourceProvider,
            HomeComponentImpl.ProductsDataSourceProvider(authComponent),
            homeComponent.catalogDataSourceProvider
        )
        homeComponent.isProductsInFavoriteFactory = IsProductsInFavoriteFactory.create(
            homeComponent.catalogDataSourceProvider,
            homeComponent.favoritesDataSourceProvider,
            removeFavoriteProductUseCaseFactory
        )
        homeComponent.addFavoriteProductFactory = AddFavoriteProductFactory.create(
            homeComponent.favoritesDataSourceProvider,
            homeComponent.catalogDataSourceProvider
        )
        // Not stored on homeComponent. It reaches the store only through dependencies.
        val favoritesSyncUseCaseFactory = FavoritesSyncUseCaseFactory.create(
            homeComponent.favoritesDataSourceProvider,
            homeComponent.catalogDataSourceProvider
        )
        // These are read back from the component, so the store shares the same provider objects as
        // everything else.
        val storeFactoryProvider = homeComponent.storeFactoryProvider
        val homeDataSourceProvider = homeComponent.homeDataSourceProvider
        val catalogDataSourceProvider = homeComponent.catalogDataSourceProvider
        val isProductsInFavoriteFactory = homeComponent.isProductsInFavoriteFactory
        val addFavoriteProductFactory = homeComponent.addFavoriteProductFactory
        // Every field must be assigned before HomeStoreFactoryImpl is built from it.
        val dependencies = HomeStoreFactoryDependencies()
        dependencies.storeFactoryProvider = storeFactoryProvider
        dependencies.homeDataSourceProvider = homeDataSourceProvider
        dependencies.catalogDataSourceProvider = catalogDataSourceProvider
        dependencies.isProductsInFavoriteFactory = isProductsInFavoriteFactory
        dependencies.addFavoriteProductFactory = addFavoriteProductFactory
        dependencies.favoritesSyncUseCaseFactory = favoritesSyncUseCaseFactory
        // InstanceFactory wraps an already-built object, so each get() returns this one store
        // factory.
        val homeStoreFactory = InstanceFactory.create(HomeStoreFactoryImpl(dependencies))
        val homeViewModelCreator = HomeViewModelCreator(homeStoreFactory)
        // Set last, after the whole chain that it depends on has been built.
        homeComponent.homeViewModelFactoryProvider = InstanceFactory.create(HomeViewModelFactoryImpl(homeViewModelCreator))
        homeComponent
    }
}
