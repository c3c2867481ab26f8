/*
 * Holds a map screen's marker state (layers, markers by id, id sets, current and selected ids) and
 * derives each marker's icon type from it.
 */
package ru.dalvoza.presentation.map

import app.map.Marker

class ClusteredMarkersState(view: ClusteredMarkersMapView) {
    val view: ClusteredMarkersView = view
    var layers: Map<String, ClusteredMarkerLayer> = emptyMap()
    var markersById: Map<String, Marker> = emptyMap()
    var markerIds: Set<String> = emptySet()
    var specialMarkerIds: Set<String> = emptySet()
    var currentId: String? = null
    var selectedId: String? = null

    /**
     * Checks run in priority order: special beats selected, selected beats current, current beats
     * inactive; e.g. a selected inactive marker gets SELECTED.
     */
    fun iconTypeOf(marker: Marker): MarkerViewModel.IconType {
        val id = marker.id
        return when {
            specialMarkerIds.contains(id) -> MarkerViewModel.IconType.SPECIAL
            selectedId == id -> MarkerViewModel.IconType.SELECTED
            currentId == id -> MarkerViewModel.IconType.CURRENT
            !marker.isActive -> MarkerViewModel.IconType.INACTIVE
            else -> MarkerViewModel.IconType.NORMAL
        }
    }
}
