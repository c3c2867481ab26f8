/*
 * Builds the catalog component once, on first use. It creates data-source providers from the app
 * and auth data components and feeds them into use-case factories. Each factory is created from
 * provider fields that were assigned before it, so the statements must keep this order, because
 * reading a field before it is set would hand null to the factory. The factories are gathered into
 * store dependencies, and the store factory goes into presenter dependencies. The presenter
 * factory is the last field set before the component is returned.
 */
package ru.dalvoza.presentation.catalog.catalog.di

import app.di7.ComponentHolder as AppInjector
import catalog.CatalogComponentImpl
import app.checkout.CheckProductUseCaseProvider
import dagger.internal.DoubleCheck as CachingProvider
import dagger.internal.InstanceFactory as InstanceHolder
import store.StoreFactory as StoreFactoryFactory
import app.reclamation2.IntEquality as StoreModule
import ru.dalvoza.analytics.data.work.ServiceProvider
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.cart.AddProductToCartFactory
import ru.dalvoza.domain.cart.AddProductToCartRetailFactory
import ru.dalvoza.domain.cart.AddProductToCartUseCaseFactory
import ru.dalvoza.domain.cart.CartProductsProviderFactory
import ru.dalvoza.domain.cart.GetCartProductsFactory
import ru.dalvoza.domain.cart.GetRetailCartProductsFactory
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.GetCategoryFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreDependencies
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactoryProvider
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogPresenterDependencies
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogPresenterFactory
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory

object CatalogInjector {
    // Wires the catalog component from the app and data components on first access.
    val component by lazy {
        val appComponent = AppInjector.component
        // requireNotNull throws IllegalArgumentException while the auth component holder is empty,
        // so the holder must be filled before the first read. With the default synchronized lazy,
        // a failed run is not cached and the next access tries again.
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)
        val storeModule = StoreModule()
        val catalogComponent = CatalogComponentImpl()
        catalogComponent.applicationInfoProvider = CatalogComponentImpl.ApplicationInfoProvider(appComponent)
        // DoubleCheck caches the first store factory it creates, so every consumer of this
        // provider shares one instance.
        catalogComponent.storeFactoryProvider = CachingProvider.provider(
            StoreFactoryFactory.create(storeModule, catalogComponent.applicationInfoProvider)
        )
        catalogComponent.catalogDataSourceProvider = CatalogComponentImpl.CatalogDataSourceProvider(dataComponent)
        catalogComponent.favoritesSyncUseCaseFactory =
            FavoriteChangesUseCaseFactory.create(catalogComponent.catalogDataSourceProvider)
        catalogComponent.authDataSourceProvider = CatalogComponentImpl.AuthDataSourceProvider(dataComponent)
        catalogComponent.addFavoriteProductFactory = AddFavoriteProductFactory.create(
            catalogComponent.authDataSourceProvider,
            catalogComponent.catalogDataSourceProvider
        )
        catalogComponent.favoriteChangesUseCaseFactory = RemoveFavoriteProductUseCase_Factory.create(
            catalogComponent.authDataSourceProvider,
            catalogComponent.catalogDataSourceProvider
        )
        // The profile provider and the favourites sync factory stay local because only the
        // is-in-favourites factory needs them.
        val profileDataSourceProvider = CatalogComponentImpl.ProfileDataSourceProvider(dataComponent)
        val getCategoryFactory = FavoritesSyncUseCaseFactory.create(
            catalogComponent.authDataSourceProvider,
            profileDataSourceProvider,
            catalogComponent.catalogDataSourceProvider
        )
        catalogComponent.removeFavoriteProductUseCaseFactory = IsProductsInFavoriteFactory.create(
            catalogComponent.catalogDataSourceProvider,
            catalogComponent.authDataSourceProvider,
            getCategoryFactory
        )
        catalogComponent.cartDataSourceProvider = CatalogComponentImpl.CartDataSourceProvider(dataComponent)
        // The plain cart-products factory takes the auth and cart providers, while the retail one
        // takes only the cart provider; both feed the combined factory below, together with
        // application info.
        catalogComponent.getCartProductsFactory = GetCartProductsFactory(
            catalogComponent.authDataSourceProvider,
            catalogComponent.cartDataSourceProvider
        )
        val getRetailCartProductsFactory = GetRetailCartProductsFactory(catalogComponent.cartDataSourceProvider)
        catalogComponent.cartProductsProviderFactory = CartProductsProviderFactory(
            catalogComponent.applicationInfoProvider,
            catalogComponent.getCartProductsFactory,
            getRetailCartProductsFactory
        )
        // The analytics tracker provider stays local, and only the service provider built from it
        // is stored on the component.
        val analyticsTrackerProvider = CatalogComponentImpl.AnalyticsTrackerProvider(dataComponent)
        catalogComponent.analyticsServiceProvider = ServiceProvider(analyticsTrackerProvider, 4)
        catalogComponent.isProductsInFavoriteFactory =
            GetCategoryFactory(catalogComponent.catalogDataSourceProvider)
        catalogComponent.applicationProvider = CatalogComponentImpl.ApplicationProvider(appComponent)
        // This add-to-cart factory is used twice: inside the retail variant and again in the
        // top-level add-to-cart use case factory.
        catalogComponent.addProductToCartFactory = AddProductToCartFactory.create(
            catalogComponent.applicationProvider,
            catalogComponent.authDataSourceProvider,
            catalogComponent.cartDataSourceProvider
        )
        catalogComponent.addCatalogProductProvider = CatalogComponentImpl.AddCatalogProductProvider(dataComponent)
        catalogComponent.checkDataSourceProvider = CatalogComponentImpl.CheckDataSourceProvider(dataComponent)
        // The check-product use case stays local because only the retail add-to-cart factory
        // consumes it.
        val checkProductUseCaseProvider = CheckProductUseCaseProvider.create(catalogComponent.checkDataSourceProvider)
        val addProductToCartRetailFactory = AddProductToCartRetailFactory.create(
            catalogComponent.applicationProvider,
            catalogComponent.addCatalogProductProvider,
            checkProductUseCaseProvider,
            catalogComponent.addProductToCartFactory,
            catalogComponent.checkDataSourceProvider
        )
        // Combines application info with the plain and retail add-to-cart factories, so the store
        // receives only this combined factory and not the two it wraps.
        catalogComponent.addProductToCartUseCaseFactory = AddProductToCartUseCaseFactory.create(
            catalogComponent.applicationProvider,
            catalogComponent.applicationInfoProvider,
            catalogComponent.addProductToCartFactory,
            addProductToCartRetailFactory
        )
        // The referral link factory is built from a web-host factory that reads the application
        // and the auth data source.
        val authDataSourceFactory = AuthDataSourceFactory.create(catalogComponent.authDataSourceProvider)
        val referralLinkFactory = ReferralLinkFactoryFactory.create(
            GetWebHostFactory.create(catalogComponent.applicationProvider, authDataSourceFactory)
        )
        // Thirteen values are passed by position, so their order has to match the
        // CatalogStoreDependencies constructor.
        val storeDependencies = CatalogStoreDependencies(
            catalogComponent.storeFactoryProvider,
            catalogComponent.favoritesSyncUseCaseFactory,
            catalogComponent.addFavoriteProductFactory,
            catalogComponent.favoriteChangesUseCaseFactory,
            catalogComponent.removeFavoriteProductUseCaseFactory,
            catalogComponent.catalogDataSourceProvider,
            catalogComponent.cartDataSourceProvider,
            catalogComponent.cartProductsProviderFactory,
            catalogComponent.analyticsServiceProvider,
            catalogComponent.isProductsInFavoriteFactory,
            catalogComponent.addProductToCartUseCaseFactory,
            referralLinkFactory,
            catalogComponent.applicationInfoProvider
        )
        // InstanceFactory wraps the store factory that is already built, so each get returns that
        // same object.
        val storeFactoryProvider = InstanceHolder.create(CatalogStoreFactoryProvider(storeDependencies))
        val appDependencyProvider = CatalogComponentImpl.AppDependencyProvider(appComponent)
        val presenterArgumentProvider = InstanceProvider(appDependencyProvider, 4)
        // The presenter reaches the store only through the wrapped store factory, plus application
        // info and an argument provider built from the app component.
        val presenterDependencies = CatalogPresenterDependencies(
            catalogComponent.applicationInfoProvider,
            storeFactoryProvider,
            presenterArgumentProvider
        )
        catalogComponent.catalogPresenterFactoryProvider =
            InstanceHolder.create(CatalogPresenterFactory(presenterDependencies))
        // This becomes the lazy value, and later reads of component return this same instance
        // without rebuilding it.
        catalogComponent
    }
}
