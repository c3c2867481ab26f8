/*
 * Assembles the product page's presenter factory by hand from the app, data and catalog
 * components. The graph is built on the first read of presenterFactory. Each dependency is a
 * Provider, so most use cases are built anew each time a presenter asks for one. The cart, auth
 * and catalog data sources come from the catalog's providers, so the product page works on the
 * same sources as the catalog.
 */
package ru.dalvoza.di

import app.di7.ComponentHolder as AppInjector
import javax.inject.Provider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.CartForProductsHolder
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartLoader
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.cart.RemoveProductUseCase
import ru.dalvoza.domain.cart.SizeAvailabilityResolver
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.domain.catalog.GetProduct
import ru.dalvoza.domain.product.GetProductPrices
import ru.dalvoza.domain.product.GetProductPromoPrice
import ru.dalvoza.domain.promotion.LoadProductPromotionUseCase
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PromotionSettingsUseCase
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.presentation.catalog.catalog.di.CatalogInjector
import ru.dalvoza.presentation.product.ProductPresenterDependencies
import ru.dalvoza.presentation.product.ProductTracking
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory
import ru.dalvoza.product.PromotionLabelMapper

/**
 * The product page's presenter factory (ProductPresenterFactoryImpl), over the app's and data
 * components and the catalog's providers (CatalogInjector) that it shares.
 */
object ProductInjector {
    /**
     * Reading this property runs the block, so AppInjector.component,
     * AuthComponent.Holder.instance and CatalogInjector.component must all be ready by then.
     */
    val presenterFactory: ProductPresenterFactory by lazy {
        val app = AppInjector.component
        // requireNotNull throws IllegalArgumentException when the auth component has not been set.
        val data = requireNotNull(AuthComponent.Holder.instance)
        // The catalog component is shared with the catalog screens, and its factories are passed
        // through unchanged.
        val catalog = CatalogInjector.component
        val rxSchedulers = Provider { app.eventBus() }
        // cart and auth are the catalog's own providers. The lambdas below call get() on them each
        // time they run, not while this block builds.
        val cart = catalog.cartDataSourceProvider
        val auth = catalog.authDataSourceProvider
        // Kept as a value because the CartForProductsHolder provider below also takes a use case
        // from it. Each get() still builds a new CartForProductsUseCase.
        val getCartForProducts = Provider { CartForProductsUseCase(cart.get()) }
        // ProductPresenterDependencies takes its arguments by position, so this list must follow
        // its constructor's order. The same provider goes into the first and third slots.
        ProductPresenterFactoryImpl(
            ProductPresenterDependencies(
                rxSchedulers,
                Provider { GetCurrentEmployeeShop(data.employeeProfile, data.shops) },
                rxSchedulers,
                catalog.favoritesSyncUseCaseFactory,
                getCartForProducts,
                Provider { GetArticleUseCase(catalog.catalogDataSourceProvider.get()) },
                Provider { GetProductAvailabilityUseCase(cart.get()) },
                Provider { AuthStreamUseCase(auth.get()) },
                Provider { PromotionSettingsUseCase(data.promotionDomain()) },
                Provider { SizeAvailabilityResolver() },
                Provider { RemoveProductUseCase(cart.get()) },
                catalog.removeFavoriteProductUseCaseFactory,
                catalog.addProductToCartUseCaseFactory,
                Provider { CartForProductsHolder(getCartForProducts.get()) },
                Provider { GetProductPrices(app.rxBus(), GetProductPromoPrice(app.rxBus(), cart.get())) },
                catalog.addFavoriteProductFactory,
                catalog.favoriteChangesUseCaseFactory,
                Provider { GetProduct(catalog.catalogDataSourceProvider.get()) },
                Provider { ProductTracking(data.provideAnalytics()) },
                catalog.applicationInfoProvider,
                ReferralLinkFactoryFactory.create(GetWebHostFactory.create(catalog.applicationProvider, AuthDataSourceFactory.create(auth))),
                Provider { AuthTokenUseCase(auth.get()) },
                Provider { AuthDataProxyUseCase(auth.get()) },
                Provider { LoadProductPromotionUseCase(data.promotionDomain()) },
                Provider { LoadPromotionUseCase(data.promotionDomain()) },
                Provider { CartDataSourceHolder(cart.get()) },
                Provider { PromotionStateResolver() },
                Provider { PromoCodeSelector(CartLoader(cart.get())) },
                Provider { PromotionLabelMapper() },
            )
        )
    }
}
