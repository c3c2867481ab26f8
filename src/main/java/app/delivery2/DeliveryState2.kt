/*
 * Models the delivery choice as either Delivery, with an optional address, or Pickup, which comes
 * from a shop or a pickup point. Each mode carries availability flags beside nullable selections,
 * so a state can exist before any address, shop or point is set.
 */
package app.delivery2

import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop

sealed interface DeliveryState2 {

    data class Delivery(
        val isDeliveryAvailable: Boolean,
        val address: DeliveryAddressWithDetails?
    ) : DeliveryState2

    data class Pickup(
        val isPickupAvailable: Boolean,
        val isPickupPointAvailable: Boolean,
        val pickupType: PickupType
    ) : DeliveryState2 {

        sealed interface PickupType {
            data class PickupFromShop(
                val shop: Shop?,
                val shopDeliveryDate: DeliveryDateOption?
            ) : PickupType

            data class PickupFromPickupPoint(
                val pickupPoint: PickupPointWithDeliveryDetails?
            ) : PickupType
        }
    }

}
