package ru.dalvoza.order.payment.changeaddress.domain

import ru.dalvoza.order.payment.changeaddress.presentation.AddressDetails

// Adapts a Kotlin function to both the mapping and the consuming callback interfaces.
internal class AddressDetailsFunction(
    private val transform: (Any) -> AddressDetails
) : io.reactivex.functions.Function<Any, AddressDetails>, io.reactivex.functions.Consumer<Any> {
    override fun apply(value: Any): AddressDetails =
        transform(value)

    override fun accept(value: Any) {
        // The result of the transform is discarded here; only its side effects matter when used as
        // a consumer.
        transform(value)
    }
}
