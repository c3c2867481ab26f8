/*
 * Assembles the add-to-cart dialog's AddToCartComponent by hand, taking app-wide pieces from
 * ComponentHolder.component and data-layer pieces from AuthComponent.Holder.instance. Wiring runs
 * in dependency order: plain providers first, then use-case factories built from them, then the
 * domain factory, the presentation factory and finally dialogHolder. Several providers are stored
 * on component fields and also passed on, so the same provider object is shared by several
 * consumers. Kotlin's default lazy runs this once, under a lock, on the first read of component.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.di

import app.di7.ComponentHolder
import app.cart.di.AddToCartComponent
import app.checkout.CheckProductUseCaseProvider
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import store.StoreFactory as StoreFactoryModuleFactory
import app.reclamation2.IntEquality
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory
import ru.dalvoza.domain.cart.AddProductToCartFactory
import ru.dalvoza.domain.cart.AddProductToCartRetailFactory
import ru.dalvoza.domain.cart.AddProductToCartUseCaseFactory
import ru.dalvoza.domain.cart.CartLoaderFactory
import ru.dalvoza.domain.cart.PromoCodeSelectorFactory
import ru.dalvoza.domain.product.GetProductPricesFactory
import ru.dalvoza.domain.product.GetProductPromoPriceFactory
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogDomainFactory
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogUseCaseFactory
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddToCartDialogPresentationFactory
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddToCartDialogPresenterFactory

internal object AddProductToCartDialogInjector {

    // Builds the dialog's dependency graph from the app and data components on first access.
    internal val component: Lazy<AddToCartComponent> = lazy {

        val appComponent = ComponentHolder.component
        // requireNotNull throws IllegalArgumentException if the data component is not yet set on
        // first access; lazy does not cache that exception, so a later read runs the whole block
        // again.
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)

        val intEquality = IntEquality()
        val component = AddToCartComponent()
        // Must be set before the next line reads it; the same infoProvider is later handed to the
        // use case, domain and presentation factories.
        component.infoProvider = AddToCartComponent.InfoProvider(appComponent)

        // DoubleCheck.provider memoizes the store factory, so every get after the first returns
        // the same instance.
        component.viewProvider = DoubleCheck.provider(StoreFactoryModuleFactory.create(intEquality, component.infoProvider))
        component.cartProvider = AddToCartComponent.CartProvider(dataComponent)
        component.catalogProvider = AddToCartComponent.CatalogProvider(dataComponent)
        component.profileProvider = AddToCartComponent.ProfileProvider(dataComponent)

        component.sellerAuth = GetCurrentEmployeeShopFactory.create(
            component.profileProvider,
            AddToCartComponent.RegionProvider(dataComponent)
        )

        component.schedulersProvider = AddToCartComponent.SchedulersProvider(appComponent)

        // The promo-price factory, built from the schedulers and cart providers, is nested inside
        // the price factory, so productProvider reaches promo prices through it.
        component.productProvider = GetProductPricesFactory(
            component.schedulersProvider, GetProductPromoPriceFactory(
                component.schedulersProvider, component.cartProvider)
        )

        // cartLoader is kept only as a local; the component stores just the
        // PromoCodeSelectorFactory wrapped around it.
        val cartLoader = CartLoaderFactory(component.cartProvider)
        component.cartRepository = PromoCodeSelectorFactory(cartLoader)

        component.cartItemProvider = AddProductToCartFactory.create(
            component.schedulersProvider,
            AddToCartComponent.AuthProvider(dataComponent),
            component.cartProvider
        )

        // One pricing instance is stored on the component and also passed to both the check use
        // case and the retail add factory.
        val pricing = AddToCartComponent.PricingProvider(dataComponent)

        component.pricingProvider = pricing

        val checkDatasource =
            CheckProductUseCaseProvider.create(pricing)

        val addMapper = AddProductToCartRetailFactory.create(
            component.schedulersProvider,
            component.profileProvider,
            checkDatasource,
            component.cartItemProvider,
            pricing
        )

        val addUseCase = AddProductToCartUseCaseFactory.create(
            component.schedulersProvider,
            component.infoProvider,
            component.cartItemProvider,
            addMapper
        )

        val autocompleteApi = ServiceFactory(
            AddToCartComponent.AnalyticsProvider(dataComponent),
            1
        )

        val domainFactory = AddToCartDialogDomainFactory(
            component.viewProvider,
            component.cartProvider,
            component.catalogProvider,
            component.sellerAuth,
            component.productProvider,
            component.cartRepository,
            addUseCase,
            autocompleteApi,
            component.infoProvider,
        )

        // InstanceFactory.create wraps the already built use case factory as a Provider that
        // returns that same object on every get.
        val domainUseCase = InstanceFactory.create(AddToCartDialogUseCaseFactory(domainFactory))

        val useCase = AddToCartDialogPresentationFactory(
            domainUseCase, component.schedulersProvider, component.infoProvider
        )

        // dialogHolder is the last field set, at the end of the chain from domain factory to
        // presentation to presenter.
        component.dialogHolder = InstanceFactory.create(
            AddToCartDialogPresenterFactory(useCase)
        )
        // The lambda's last expression becomes the value held by component.
        component
    }
}
