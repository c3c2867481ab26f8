/*
 * Assembles the cart feature's object graph by hand on first use and keeps it from then on. The
 * lazy block takes the app component and the shared AuthComponent data provider and wraps that
 * provider in per-area providers for auth, cart, catalog, profile, promotion and analytics. It
 * builds use-case factories from those, bundles them into UseCaseProviders, and ends with a
 * ViewModelFactory stored in presentationHolder. Each field must be assigned before a later
 * factory reads it, so the order of assignments matters, and ComponentHolder must be initialized
 * before component.value is first read.
 */
package ru.dalvoza.di

import app.cart.CartAnalyticsTrackerProvider
import app.di7.ComponentHolder
import ru.dalvoza.customer.presentation.di.InstanceProvider as SentryHolder
import ru.dalvoza.core.rx.CoroutineDispatchers as AppCoroutineDispatchers
import store.StoreFactory
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.PresentationProviderImpl as CartComponentImpl
import ru.dalvoza.domain.UseCaseProviders
import ru.dalvoza.domain.UseCaseProvidersFactory
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.auth.AuthHolderFactory
import ru.dalvoza.domain.auth.AuthProviderFactory
import ru.dalvoza.domain.auth.AuthUseCaseFactory
import ru.dalvoza.domain.cart.AddProductToCartUseCaseFactory2
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory
import ru.dalvoza.domain.cart.GetCartProductsFactory
import ru.dalvoza.domain.cart.UpdateProductCountUseCaseFactory
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCaseFactory
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.presentation.ViewModelDependencies
import ru.dalvoza.presentation.ViewModelFactory
import ru.dalvoza.presentation.cart.AvailableCartUseCaseProvider

object CartInjector {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads build the graph once; if
     * the block throws, nothing is cached and the next read tries again.
     */
    val component = lazy {
        // Fails fast with a RuntimeException when the app component is absent, instead of building
        // providers against an uninitialized holder.
        val appComponent = ComponentHolder.takeIf { it.isInitialized() }?.component
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.instance
        // A fresh dispatcher set for this injector, only handed to StoreFactory below.
        val coroutineDispatchers = AppCoroutineDispatchers()

        val component = CartComponentImpl()
        component.authProvider = CartComponentImpl.AuthProvider(dataProvider)
        component.cartProvider = CartComponentImpl.CartProvider(dataProvider)
        // Reads authProvider and cartProvider, so those two must be assigned first; moving this
        // above them would pass fields that are not set yet.
        component.cartRepository = GetCartProductsFactory(
            authDataSource = component.authProvider,
            cartDataSource = component.cartProvider,
        )

        component.authRepository = AuthDataSourceProvider.createProvider(
            component.authProvider,
        )
        component.catalogProvider = CartComponentImpl.CatalogProvider(dataProvider)
        component.catalogRepository = AddFavoriteProductFactory.create(
            component.authProvider,
            component.catalogProvider,
        )
        component.catalogStore = RemoveFavoriteProductUseCase_Factory.create(
            component.authProvider,
            component.catalogProvider,
        )
        component.updateProductCount = UpdateProductCountUseCaseFactory(
            cartDataSource = component.cartProvider,
        )
        component.authProviderFactory = AuthProviderFactory(
            authDataSource = component.authProvider,
        )
        // profileProvider and favoritesSyncUseCase stay local because they are only needed to
        // build isProductsInFavorite.
        val profileProvider = CartComponentImpl.ProfileProvider(dataProvider)
        val favoritesSyncUseCase = FavoritesSyncUseCaseFactory.create(
            component.authProvider,
            profileProvider,
            component.catalogProvider,
        )
        component.isProductsInFavorite = IsProductsInFavoriteFactory.create(
            component.catalogProvider,
            component.authProvider,
            favoritesSyncUseCase,
        )
        component.updateProductOptions = UpdateProductOptionsUseCaseFactory(
            cartDataSource = component.cartProvider,
        )
        component.cartForProducts = CartForProductsUseCaseFactory.create(
            component.cartProvider,
        )
        component.addProductToCart = AddProductToCartUseCaseFactory2(
            cartDataSource = component.cartProvider,
        )
        component.favoriteChanges = FavoriteChangesUseCaseFactory.create(
            component.catalogProvider,
        )
        component.promotionProvider = CartComponentImpl.PromotionProvider(dataProvider)
        component.authUseCase = AuthUseCaseFactory.create(
            component.authProvider,
        )
        val availableCartUseCase = AvailableCartUseCaseProvider(
            getCartForProducts = component.cartForProducts,
        )
        component.availableCartUseCase = availableCartUseCase
        // DoubleCheck keeps the first instance StoreFactory produces, so every consumer of
        // productFeatureProvider shares one store factory.
        component.productFeatureProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                CartComponentImpl.ConfigProvider(appComponent),
            ),
        )
        component.analyticsHolder = CartComponentImpl.AnalyticsProvider(dataProvider)
        val authHolderFactory = AuthHolderFactory.create(
            component.authProvider,
        )
        // InstanceFactory wraps an already built object as a Provider returning that same instance
        // on every get(). The arguments below are positional, so their order must match the
        // UseCaseProviders constructor.
        component.presenterHolder = dagger.internal.InstanceFactory.create(
            UseCaseProvidersFactory(
                UseCaseProviders(
                    component.cartRepository,
                    component.cartProvider,
                    component.authRepository,
                    component.catalogRepository,
                    component.catalogStore,
                    component.updateProductCount,
                    component.authProviderFactory,
                    component.isProductsInFavorite,
                    component.updateProductOptions,
                    component.cartForProducts,
                    component.addProductToCart,
                    component.favoriteChanges,
                    component.promotionProvider,
                    component.authUseCase,
                    component.availableCartUseCase,
                    component.productFeatureProvider,
                    component.analyticsHolder,
                    authHolderFactory,
                ),
            ),
        )

        component.sentryHolder = SentryHolder(
            CartComponentImpl.ContextProvider(appComponent),
            8,
        )
        val analyticsTrackerProvider = CartAnalyticsTrackerProvider(
            analyticsProvider = component.analyticsHolder,
        )
        // The view-model factory depends on presenterHolder, sentryHolder and the analytics
        // tracker, so it is built last.
        component.presentationHolder = dagger.internal.InstanceFactory.create(
            ViewModelFactory(
                ViewModelDependencies(
                    component.presenterHolder,
                    component.sentryHolder,
                    analyticsTrackerProvider,
                ),
            ),
        )

        // The lazy block's last expression becomes component.value.
        component
    }
}
