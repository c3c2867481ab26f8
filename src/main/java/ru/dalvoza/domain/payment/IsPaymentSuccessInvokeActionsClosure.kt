/*
 * Function object that returns the order's set of actions unchanged.
 */
package ru.dalvoza.domain.payment

import ru.dalvoza.domain.order.Order

internal object IsPaymentSuccessInvokeActionsClosure : (Order) -> Set<Order.Action> {
    override fun invoke(order: Order): Set<Order.Action> {
        return order.actions
    }
}
