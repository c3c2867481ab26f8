package ru.dalvoza.customer.presentation.profile.order.details

class SwitchingLambdaAdapter(
    @JvmField val tag: Int,
    @JvmField val function: (Any) -> Any
) :
    io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Function<Any, Any> {
    // every tag consumes the value the same way
    override fun accept(v: Any) {
        function(v)
    }

    /**
     * Tag 0 expects the lambda to return a SingleSource, and any other tag expects a CompletableSource. A mismatch
     * throws ClassCastException.
     */
    override fun apply(v: Any): Any = when (tag) {
        0 -> function(v) as io.reactivex.SingleSource<*>
        else -> function(v) as io.reactivex.CompletableSource
    }
}
