/*
 * Defines the contract between the pickup point screen and its host: a stream of screen states, a
 * stream of intents for the host to act on, and two ways to leave the screen.
 */
package ru.dalvoza.pickup_point.presentation

import com.arkivanov.decompose.value.Value
import delivery2.DeliverySlot
import geo.GeoPoint
import io.reactivex.Observable
import pickuppoint.PickupPoint
import pickuppoint.ShortPickupPoint

interface PickupPointViewModel {
    val screenStates: Value<PickupPointState>
    val labels: Observable<Intent>

    fun exit(pickupPoint: PickupPoint, deliveryDateDetails: DeliverySlot?)

    fun close()

    sealed interface Intent {
        data class Exit(val pickupPoint: PickupPoint?, val deliveryDateDetails: DeliverySlot?) : Intent
        class SelectPointIntent(val pickupPoint: ShortPickupPoint) : Intent
        // A focus request always carries the fixed zoom of 12.
        class FocusOnPointIntent(val point: GeoPoint) : Intent {
            val zoom = 12f
        }
    }
}
