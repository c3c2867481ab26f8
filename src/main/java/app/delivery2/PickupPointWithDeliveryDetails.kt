/*
 * Pairs a pickup point with its delivery slot, which may be null.
 */
package app.delivery2

import delivery2.DeliverySlot
import pickuppoint.PickupPoint

data class PickupPointWithDeliveryDetails(
    val pickupPoint: PickupPoint,
    val deliveryDetails: DeliverySlot?
)
