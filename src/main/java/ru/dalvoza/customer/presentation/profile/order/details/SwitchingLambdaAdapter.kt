package ru.dalvoza.customer.presentation.profile.order.details

class SwitchingLambdaAdapter(
    @JvmField val tag: Int,
    @JvmField val function: (Any) -> Any
) :
    ci.e_2<Any>, ci.f_2<Any, Any> {
    // every tag consumes the value the same way
    override fun b(v: Any) {
        function(v)
    }

    /**
     * Tag 0 expects the lambda to return yh.z_2, and any other tag expects yh.e_2. A mismatch
     * throws ClassCastException.
     */
    override fun apply(v: Any): Any = when (tag) {
        0 -> function(v) as yh.z_2<*>
        else -> function(v) as yh.e_2
    }
}
