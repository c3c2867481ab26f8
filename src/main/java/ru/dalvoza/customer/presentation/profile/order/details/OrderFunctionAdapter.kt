package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.order.Order

/**
 * Wraps a lambda returning an [Order] as both a mapping function and a consumer.
 */
class OrderFunctionAdapter(@JvmField val function: (Any) -> Any) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any> {
    /**
     * The cast fails with ClassCastException if the lambda returns anything other than an Order.
     */
    override fun apply(v: Any): Any = function(v) as Order
    override fun accept(v: Any) { function(v) }
}
