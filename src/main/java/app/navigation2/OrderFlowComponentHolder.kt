/*
 * A singleton that gives the order flow factory, whose flows wrap the given router in an
 * OrderRouterHolder.
 */
package app.navigation2

import ru.dalvoza.customer.presentation.cart.order.OrderRouterHolder

/** The order flow's component (CustomerOrderFlowStarter: `get().orderFlowFactory().createOrderFlow(router)`). */
object OrderFlowComponentHolder {

    /**
     * Returns the object itself, so calls chain as get().orderFlowFactory().
     */
    fun get(): OrderFlowComponentHolder = this

    /**
     * Each call returns a new anonymous factory, and each createOrderFlow call returns a new
     * holder over the router it was given.
     */
    fun orderFlowFactory(): OrderFlowFactory = object : OrderFlowFactory {
        override fun createOrderFlow(router: app.navigation.DefaultRouter) = OrderRouterHolder(router)
    }
}
