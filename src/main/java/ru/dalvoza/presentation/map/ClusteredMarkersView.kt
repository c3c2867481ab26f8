/*
 * View contract for the clustered-marker map: callers push layers, plain marker lists, special ids
 * and per-marker icon type or selection changes through it.
 */
package ru.dalvoza.presentation.map

import app.map.Marker
import ru.dalvoza.presentation.base.MvpView2

interface ClusteredMarkersView : MvpView2 {
    fun showLayers(layers: ArrayList<ClusteredMarkerLayerVm>)
    fun showMarkers(markers: List<Marker>, withCluster: Boolean)
    fun setSpecialMarkers(markerIds: Set<String>)

    fun setMarkerIconType(
        markerId: String,
        iconType: MarkerViewModel.IconType,
        animate: Boolean,
    )

    fun setMarkerSelected(markerId: String, selected: Boolean)
}
