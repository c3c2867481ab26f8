/*
 * Where an order goes: from a shop, to an address or to a pickup point, each with an optional date
 * or slot.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import kotlinx.parcelize.Parcelize
import pickuppoint.PickupPoint
import ru.dalvoza.domain.cart.DeliveryDateOption

sealed class DeliveryDestination: Parcelable {

    @Parcelize
    data class FromShop(
        val shopId: String,
        val shopDeliveryDate: DeliveryDateOption?,
    ) : DeliveryDestination()

    @Parcelize
    data class ToAddress(
        val address: DeliveryAddress,
        val deliveryDetails: DeliverySlot?,
    ) : DeliveryDestination()

    @Parcelize
    data class ToPickupPoint(
        val pickupPoint: PickupPoint,
        val deliveryDetails: DeliverySlot?,
    ) : DeliveryDestination()

}
