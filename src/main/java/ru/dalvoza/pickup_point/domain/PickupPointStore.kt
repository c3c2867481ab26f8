/*
 * Declares the pickup point store contract: intents that toggle a point-type filter or dismiss an
 * error, a state pairing that filter with a data state, and labels for one-off events such as a
 * selected region.
 */
package ru.dalvoza.pickup_point.domain

import com.arkivanov.mvikotlin.core.store.Store
import pickuppoint.ShortPickupPoint
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.pickup_point.PickupPointType

interface PickupPointStore: Store<PickupPointStore.Intent2, PickupPointStore.State, PickupPointStore.Label> {

    sealed interface Intent2 {
        class SelectPointsTypeIntent(
            val pointsType: PickupPointType
        ): Intent2

        object DismissErrorIntent: Intent2
    }

    data class State(
        val onlyPointsOfType: PickupPointType?,
        val dataState: DataState,
    )

    sealed interface DataState {
        object InitialState: DataState
        data class Ready(val pickupPoints: List<ShortPickupPoint>): DataState
        /**
         * previousState is what dismissing the error restores.
         */
        data class Error(
            val previousState: DataState,
            val error: Throwable,
        ): DataState
    }

    sealed interface Label {
        object EmptyLabel: Label
        class RegionSelectedLabel(val region: Region): Label
    }
}
