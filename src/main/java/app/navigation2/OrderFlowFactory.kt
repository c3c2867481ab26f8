package app.navigation2

import app.navigation.DefaultRouter
import ru.dalvoza.customer.presentation.cart.order.OrderRouterHolder

/**
 * Builds an OrderRouterHolder from a DefaultRouter.
 */
interface OrderFlowFactory {

    fun createOrderFlow(router: DefaultRouter): OrderRouterHolder
}
