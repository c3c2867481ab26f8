/*
 * Defines the MVI contract of the pickup point details screen: state pairs the load status with an
 * optional user location, the only intent retries after a failure, and the only label is Idle.
 */
package ru.dalvoza.pickup_point.about.domain

import com.arkivanov.mvikotlin.core.store.Store
import delivery2.DeliverySlot
import geo.GeoPoint
import pickuppoint.PickupPoint
import ru.dalvoza.domain.cart.CartProduct

interface AboutPickupPointStore :
    Store<AboutPickupPointStore.Intent, AboutPickupPointStore.State, AboutPickupPointStore.Label> {

    data class State(
        val dataState: DataState,
        val location: GeoPoint?,
    )

    sealed interface DataState {
        data class Loading(
            val pickupPointId: String,
            val cartProducts: List<CartProduct>
        ) : DataState

        data class Ready(
            val pickupPoint: PickupPoint,
            val deliveryDetails: DeliverySlot?
        ) : DataState
        /**
         * Keeps the state that was in force before the failure, so that Retry can restore it and
         * load again.
         */
        data class Error(
            val previousState: DataState,
            val error:Throwable
        ): DataState
    }

    sealed interface Intent {
        object Retry : Intent
    }

    sealed interface Label {
        object Idle : Label
    }
}
