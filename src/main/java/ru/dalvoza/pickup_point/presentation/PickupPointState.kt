/*
 * Describes what the pickup point map screen shows: a loading placeholder, an error with a retry
 * action, or a ready map whose layers, marker id sets, filter flags and callbacks all come from
 * one state.
 */
package ru.dalvoza.pickup_point.presentation

import ru.dalvoza.presentation.map.ClusteredMarkerLayer

interface PickupPointState {
    object Loading : PickupPointState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : PickupPointState

    data class Ready(
        val layers: List<ClusteredMarkerLayer>,
        val visibleLayerIds: List<String>,
        val hiddenMarkerIds: Set<String>,
        val highlightedMarkerIds: Set<String>,
        val isLockersChecked: Boolean,
        val isPickupPointsChecked: Boolean,
        val showFilters: Boolean = false,
        val onSearchClick: () -> Unit,
        val onLockersClick: () -> Unit,
        val onPickupPointsClick: () -> Unit,
    ) : PickupPointState
}
