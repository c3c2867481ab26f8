package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.order.Order

/**
 * Wraps a lambda returning an [Order] as both a mapping function and a consumer.
 */
class OrderFunctionAdapter(@JvmField val function: (Any) -> Any) : ci.f_2<Any, Any>, ci.e_2<Any> {
    /**
     * The cast fails with ClassCastException if the lambda returns anything other than an Order.
     */
    override fun apply(v: Any): Any = function(v) as Order
    override fun b(v: Any) { function(v) }
}
