/*
 * Holds the parcelable delivery-method state: the selected DeliveryType2, the last pickup type,
 * optional errors and the last chosen destination of each kind. By default both types are
 * CourierDelivery and every other field is null.
 */
package app.delivery2

import android.os.Parcelable
import app.delivery2.DeliveryDestination.FromShop
import app.delivery2.DeliveryDestination.ToAddress
import app.delivery2.DeliveryDestination.ToPickupPoint
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryMethodState(
    val selectedDeliveryType: DeliveryType2 = DeliveryType2.CourierDelivery,
    val lastPickupDeliveryType: DeliveryType2 = DeliveryType2.CourierDelivery,
    val error: DeliveryError? = null,
    val lastSelectedPickupPointEvent: ToPickupPoint? = null,
    val lastSelectedAddressEvent: ToAddress? = null,
    val lastSelectedShopEvent: FromShop? = null,
    val deliveryError: String? = null
) : Parcelable
