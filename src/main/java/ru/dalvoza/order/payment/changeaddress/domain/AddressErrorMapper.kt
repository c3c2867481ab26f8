/*
 * Maps any failure to address details that mark the held delivery address as unavailable, with no
 * delivery slot.
 */
package ru.dalvoza.order.payment.changeaddress.domain

import delivery2.DeliveryAddress
import ru.dalvoza.order.payment.changeaddress.presentation.AddressDetails

internal class AddressErrorMapper(
    private val address: DeliveryAddress
) : io.reactivex.functions.Function<Throwable, AddressDetails> {
    override fun apply(error: Throwable): AddressDetails = AddressDetails(address, false, null)
}
