package ru.dalvoza.customer.presentation.cart.order

import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.TaggedFragmentScreen
import app.navigation.fragmentScreen
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocator
import ru.dalvoza.OrderRouter
import ru.dalvoza.domain.cart.ProductsCart

class OrderRouterHolder(
    val router: DefaultRouter
) {
    private val orderRouter: OrderRouter by ReadOnlyProperty<Any?, OrderRouter> { _, _ ->
        ServiceLocator.get(OrderRouter::class.java)
    }

    fun openOrderChain(cart: ProductsCart) {
        val screen = fragmentScreen(orderRouter.newSelectPaymentMethodDefault(cart))
        // Pops back to the tagged start screen if it is already on the stack, so repeated starts
        // don't stack duplicate order chains.
        router.dispatch(PopToScreen(TaggedFragmentScreen(screen, "order_chain.start_screen"), false))
    }
}
