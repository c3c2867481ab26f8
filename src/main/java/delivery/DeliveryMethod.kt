package delivery

import delivery2.DeliveryAddress
import delivery2.DeliverySlot

/** How the payment-method screen's order reaches the customer. */
sealed interface DeliveryMethod {
    object Courier : DeliveryMethod
    object PickupPoint : DeliveryMethod
    object Shop : DeliveryMethod

    companion object {
        /** The methods that the screen offers again first the next time it opens. */
        val DELIVERY_METHODS_TO_REMEMBER: List<Class<out DeliveryMethod>> = listOf(PickupPoint::class.java, Shop::class.java)
    }
}

/** The last choice made for one delivery method. */
sealed interface DeliverySelection {
    data class Courier(val address: DeliveryAddress, val details: DeliverySlot?) : DeliverySelection
    data class PickupPoint(val pickupPoint: pickuppoint.PickupPoint, val details: DeliverySlot?) : DeliverySelection
    data class Shop(val shopId: String, val deliveryDate: String?) : DeliverySelection
}

/** The delivery part of the payment-method screen: the chosen method and each method's last choice. */
data class DeliveryState(
    val deliveryMethod: DeliveryMethod,
    val preferredDeliveryMethod: DeliveryMethod? = null,
    val shopSelection: DeliverySelection.Shop? = null,
    val courierSelection: DeliverySelection.Courier? = null,
    val pickupPointSelection: DeliverySelection.PickupPoint? = null,
    val additionalInfo: String? = null,
)
