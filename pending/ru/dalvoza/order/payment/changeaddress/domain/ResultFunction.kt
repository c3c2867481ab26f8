package ru.dalvoza.order.payment.changeaddress.domain

// Adapts a Kotlin function to both the mapping and the consuming callback interfaces.
internal class ResultFunction(
    private val transform: (Any) -> yh.z_2<*>
) : ci.f_2<Any, yh.z_2<*>>, ci.e_2<Any> {
    override fun apply(t: Any): yh.z_2<*> =
        transform(t)

    override fun b(t: Any) {
        // The produced value is dropped; this path runs the transform only for its effects.
        transform(t)
    }
}
