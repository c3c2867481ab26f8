/*
 * Contract between a pickup-point details view and its caller: a Decompose Value of render states,
 * and an Rx stream of one-off events, an address change or an exit with a nullable point and slot.
 */
package ru.dalvoza.pickup_point.about.presentation

import com.arkivanov.decompose.value.Value
import delivery2.DeliverySlot
import geo.GeoPoint
import io.reactivex.Observable
import pickuppoint.PickupPoint
import ru.dalvoza.design.place.about.AboutPlaceState

interface AboutPickupPointViewModel {

    val screenStates: Value<AboutPlaceState>

    val labels: Observable<Event>

    sealed interface Event {

        class AddressChanged(
            val location: GeoPoint,
            val address: String
        ) : Event

        data class Exit(
            val pickedPoint: PickupPoint?,
            val deliveryDetails: DeliverySlot?
        ) : Event
    }

}
