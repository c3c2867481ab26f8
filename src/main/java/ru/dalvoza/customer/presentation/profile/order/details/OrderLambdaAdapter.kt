package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.order.Order

class OrderLambdaAdapter(
    @JvmField val tag: Int,
    @JvmField val function: (Any) -> Any
) : ci.f_2<Any, Any>, ci.e_2<Any> {
    /**
     * Tag 0 expects the lambda to return an Order, and any other tag expects yh.z_2. A mismatch
     * throws ClassCastException.
     */
    override fun apply(v: Any): Any = when (tag) {
        0 -> function(v) as Order
        else -> function(v) as yh.z_2<*>
    }

    // every tag consumes the value the same way
    override fun b(v: Any) {
        function(v)
    }
}
