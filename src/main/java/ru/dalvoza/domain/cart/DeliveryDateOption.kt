/*
 * A delivery date choice: either the default date or a specific date string, each parcelable
 * through Parcelize.
 */
package ru.dalvoza.domain.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DeliveryDateOption : Parcelable {
    @Parcelize
    object DefaultDeliveryDate : DeliveryDateOption
    @Parcelize
    data class DeliveryDate(val deliveryDate: String) : DeliveryDateOption
}
