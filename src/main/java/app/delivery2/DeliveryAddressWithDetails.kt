/*
 * Pairs a delivery address with its slot, which may be null.
 */
package app.delivery2

import delivery2.DeliveryAddress
import delivery2.DeliverySlot

data class DeliveryAddressWithDetails(
    val address: DeliveryAddress,
    val details: DeliverySlot?
)
