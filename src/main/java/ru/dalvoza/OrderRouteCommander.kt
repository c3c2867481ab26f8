package ru.dalvoza

import app.navigation.DefaultRouter
import ru.dalvoza.domain.order.Order

/** Where the payment-method screen goes once an order is placed or can't be; [PaymentRouter.orderRouter] gives it. */
interface OrderRouteCommander {
    /** Back from the checkout (the cart changed under it). */
    fun showOrderBack(router: DefaultRouter)

    /** The order just placed. */
    fun showOrderCompleted(router: DefaultRouter, order: Order)

    /** The details of [order]. */
    fun showOrder(router: DefaultRouter, order: Order)
}
