/*
 * Holds a router and opens the first order screen, payment method selection, for a cart through
 * it.
 */
package ru.dalvoza.customer.presentation.cart.order

import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.TaggedFragmentScreen
import app.navigation.fragmentScreen
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.OrderRouter
import ru.dalvoza.domain.cart.ProductsCart

class OrderRouterHolder(
    val router: DefaultRouter
) {
    private val orderRouter: OrderRouter by ReadOnlyProperty<Any?, OrderRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(OrderRouter::class.java)
    }

    fun openOrderChain(cart: ProductsCart) {
        val screen = orderRouter.newSelectPaymentMethodDefault(cart).fragmentScreen()
        // The screen is tagged with a fixed string so the chain's start screen can be identified,
        // and it is dispatched as a PopToScreen command.
        router.dispatch(PopToScreen(TaggedFragmentScreen(screen, "order_chain.start_screen"), false))
    }
}
