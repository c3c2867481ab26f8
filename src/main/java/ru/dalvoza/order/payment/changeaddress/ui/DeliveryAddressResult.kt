/*
 * Carries the result of the address change screen as a Parcelable: either a marker that an address
 * was added, or a chosen delivery address with an optional delivery slot.
 */
package ru.dalvoza.order.payment.changeaddress.ui

import android.os.Parcelable
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryAddressResult(
    val result: Result
) : Parcelable {

    sealed class Result : Parcelable {
        @Parcelize
        data object AddressAdded : Result()

        @Parcelize
        data class OnDeliveryAddress(
            val deliveryAddress: DeliveryAddress,
            val deliveryDateDetails: DeliverySlot?
        ) : Result()
    }
}
