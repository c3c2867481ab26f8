/*
 * Assembles the quick purchase view model by hand from the app component, the data component and
 * the catalog's component, all read when create runs rather than when the holder is loaded. The
 * returned creator builds a new store factory on each call, and every one of them shares the cart
 * and check sources fetched once in create.
 */
package quickpurchase

import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckProductUseCase
import app.checkout.ClearCheckData
import app.di7.ComponentHolder as AppInjector
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import ru.dalvoza.ProductEntryPoint
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddPickupNowProductToCheck
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.presentation.cart.AvailableCartUseCase
import ru.dalvoza.presentation.catalog.catalog.di.CatalogInjector
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductViewModelImpl
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory

/**
 * The quick purchase's DI (QuickPurchaseProductFragment: `get().factory().create(instanceKeeper, source)`): its view
 * model and store over the app's and data components and the catalog's providers, as ProductInjector builds the page's.
 */
object QuickPurchaseComponentHolder {

    /**
     * Returns the object itself, so callers can chain get().factory().
     */
    fun get(): QuickPurchaseComponentHolder = this

    /**
     * Returns a new Factory object on each call; it keeps no state between create calls.
     */
    fun factory(): QuickPurchaseProductViewModelImpl.Factory = object : QuickPurchaseProductViewModelImpl.Factory {
        override fun create(instanceKeeper: InstanceKeeper, source: ProductEntryPoint): QuickPurchaseProductViewModelImpl {
            val app = AppInjector.component
            // Throws IllegalArgumentException if the data component has not been built yet.
            val data = requireNotNull(AuthComponent.Holder.instance)
            val catalog = CatalogInjector.component
            // Fetched once per create and shared by every use case below and by every store the
            // creator makes, so they all see the same cart and check sources.
            val cart = catalog.cartDataSourceProvider.get()
            val check = catalog.checkDataSourceProvider.get()
            val creator = object : QuickPurchaseProductStoreFactory.Creator {
                // The store gets this parameter's source, which shadows the outer one, and a new
                // store factory from storeFactoryProvider on each call.
                override fun create(source: ProductEntryPoint) = QuickPurchaseProductStoreFactory(
                    catalog.storeFactoryProvider.get(),
                    app.eventBus(),
                    GetProductAvailabilityUseCase(cart),
                    ReferralLinkFactoryFactory.create(
                        GetWebHostFactory.create(catalog.applicationProvider, AuthDataSourceFactory.create(catalog.authDataSourceProvider))
                    ).get(),
                    GetCurrentEmployeeShop(data.employeeProfile, data.shops),
                    AddPickupNowProductToCheck(
                        catalog.applicationProvider.get(),
                        CheckBarcodeUseCase(check),
                        ClearCheckData(check),
                        CheckProductUseCase(check),
                        catalog.addProductToCartUseCaseFactory.get(),
                        check,
                    ),
                    AvailableCartUseCase(CartForProductsUseCase(cart)),
                    source,
                )
            }
            // The auth token use case gets its own get() of the auth data source, separate from
            // the reads inside the creator.
            return QuickPurchaseProductViewModelImpl(AuthTokenUseCase(catalog.authDataSourceProvider.get()), creator, instanceKeeper, source)
        }
    }
}
