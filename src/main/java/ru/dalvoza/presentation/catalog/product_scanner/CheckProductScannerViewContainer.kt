/*
 * Hosts the product scanner screen, carrying results from the product router into the screen view
 * and giving the presenter callbacks that navigate. bindFragment registers a listener on the
 * fragment, and each later result is passed to the view that viewOrThrow returns at that moment.
 * ScannerViewCallbacks is the navigation side: checkout and product screens are both opened on
 * containerView, used here as the router.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import mvp.BaseViewContainer
import mvp.ViewContainerDependencies
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.ProductRouter
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.ProductBalance

class CheckProductScannerViewContainer(
    dependencies: ViewContainerDependencies
) : BaseViewContainer<ProductScannerView, CheckProductScannerView>(dependencies) {
    /**
     * The ReadOnlyProperty lambda runs on every read, so each access asks the service locator
     * again and nothing is cached.
     */
    private val productRouter: ProductRouter by ReadOnlyProperty<Any?, ProductRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }
    /**
     * Created with the container; as an inner class it reaches this container's productRouter and
     * containerView.
     */
    val viewCallbacks = ScannerViewCallbacks()

    override fun bindFragment(fragment: Fragment) {
        // The view is looked up when a result arrives, not captured here, so a view attached after
        // binding still gets the action.
        productRouter.registerResultListener(fragment) { action ->
            val view = viewOrThrow()
            view.handleAction(action)
        }
    }

    inner class ScannerViewCallbacks : ProductScannerView {
        override fun navigateToCheckout(
            cart: ProductsCart,
            shopId: String,
            balances: List<ProductBalance>
        ) {
            // shopId is passed on as the cart id.
            productRouter.orderCoordinator.openCheckout(
                router = containerView,
                productsCart = cart,
                cartId = shopId,
                items = balances
            )
        }

        override fun showProduct(productView: Product) {
            val screen = ServiceLocatorHolder.locator.get(ProductRouter::class.java)
                .productFragment(null, productView)
                .fragmentScreen()
            // Opens the product screen on the container's router, popping back to it if it is in the stack.
            containerView.dispatch(PopToScreen(screen, false))
        }
    }
}
