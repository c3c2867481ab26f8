/*
 * Starts checkout from the product screens by handing the order flow's payment-method screen to
 * the caller's router. The OrderRouter comes from the service locator, not from the constructor.
 */
package ru.dalvoza.customer.presentation

import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.OrderCoordinator
import ru.dalvoza.OrderRouter
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance

/**
 * The customer app's order start from the product screens (ProductRouterImpl's orderCoordinator): the checkout opens
 * the registered [OrderRouter]'s payment-method screen on the caller's router, as the cart's checkout does.
 */
class CartRouting : OrderCoordinator {
    /**
     * The lambda runs on every read, so the locator is asked each time. OrderRouter only has to be
     * registered before the first checkout, not when CartRouting is built.
     */
    private val orderRouter: OrderRouter by ReadOnlyProperty<Any?, OrderRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(OrderRouter::class.java)
    }

    /** An order without a cart is not started through the product router. */
    override fun start(router: DefaultRouter) = throw UnsupportedOperationException("an order without a cart is not in this build")

    override fun openCheckout(router: DefaultRouter, productsCart: ProductsCart, cartId: String, items: List<ProductBalance>) {
        // The cart, its id and the chosen items pass unchanged to the payment-method screen, which
        // the caller's router receives as a PopToScreen command.
        router.dispatch(PopToScreen(orderRouter.newSelectPaymentMethod(productsCart, cartId, items).fragmentScreen(), false))
    }
}
