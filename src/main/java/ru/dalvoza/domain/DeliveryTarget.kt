/*
 * Models the delivery destination as either a full address or a pickup point referenced by its id.
 */
package ru.dalvoza.domain

import android.os.Parcelable
import delivery2.DeliveryAddress
import kotlinx.parcelize.Parcelize

sealed interface DeliveryTarget : Parcelable {

    @Parcelize
    data class ToAddress(
        val deliveryAddress: DeliveryAddress
    ) : DeliveryTarget

    @Parcelize
    data class ToPickupPoint(
        val pickupPointId: String
    ) : DeliveryTarget
}
