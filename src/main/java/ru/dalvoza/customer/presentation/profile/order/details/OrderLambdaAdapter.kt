package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.order.Order

class OrderLambdaAdapter(
    @JvmField val tag: Int,
    @JvmField val function: (Any) -> Any
) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Consumer<Any> {
    /**
     * Tag 0 expects the lambda to return an Order, and any other tag expects a SingleSource. A mismatch
     * throws ClassCastException.
     */
    override fun apply(v: Any): Any = when (tag) {
        0 -> function(v) as Order
        else -> function(v) as io.reactivex.SingleSource<*>
    }

    // every tag consumes the value the same way
    override fun accept(v: Any) {
        function(v)
    }
}
