package ru.dalvoza.customer.presentation.profile.order.details

/**
 * Wraps a lambda as both a mapping function and a consumer.
 */
class ConsumerFunctionAdapter(@JvmField val function: (Any) -> Any) : ci.f_2<Any, Any>,
    ci.e_2<Any> {
    /**
     * The cast fails with ClassCastException if the lambda returns anything other than yh.z_2.
     */
    override fun apply(v: Any): Any = function(v) as yh.z_2<*>
    override fun b(v: Any) { function(v) }
}
