package ru.dalvoza.customer.presentation.profile.order.details

/**
 * Wraps a lambda as both a mapping function and a consumer.
 */
class ConsumerFunctionAdapter(@JvmField val function: (Any) -> Any) : io.reactivex.functions.Function<Any, Any>,
    io.reactivex.functions.Consumer<Any> {
    /**
     * The cast fails with ClassCastException if the lambda returns anything other than yh.z_2.
     */
    override fun apply(v: Any): Any = function(v) as io.reactivex.SingleSource<*>
    override fun accept(v: Any) { function(v) }
}
