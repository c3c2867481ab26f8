package ru.dalvoza.order.payment.changeaddress.domain

// Adapts a Kotlin function to both the mapping and the consuming callback interfaces.
internal class ResultFunction(
    private val transform: (Any) -> io.reactivex.SingleSource<*>
) : io.reactivex.functions.Function<Any, io.reactivex.SingleSource<*>>, io.reactivex.functions.Consumer<Any> {
    override fun apply(t: Any): io.reactivex.SingleSource<*> =
        transform(t)

    override fun accept(t: Any) {
        // The produced value is dropped; this path runs the transform only for its effects.
        transform(t)
    }
}
