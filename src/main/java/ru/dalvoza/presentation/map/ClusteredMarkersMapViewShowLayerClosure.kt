/*
 * Draws one layer's markers on the map when invoked. It reuses or creates the layer's clusterized
 * collection, wipes the old placemarks and their entries in the view's id index, adds and clusters
 * new placemarks, then records, tags, wires and restyles each one. The layer's holders live in
 * layerMarkerPoints and are mirrored into view.markersById, so both maps have to change together.
 */
package ru.dalvoza.presentation.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.PlacemarkMapObject

internal class ClusteredMarkersMapViewShowLayerClosure(
    private val view: ClusteredMarkersMapView,
    private val layer: ClusteredMarkerLayerVm,
    private val markers: List<MarkerViewModel>,
    private val layerMarkerPoints: MutableMap<String, MarkerHolder>,
) : () -> Unit {
    override fun invoke() {
        // The collection is created once per layer id and kept in view.visibleLayers, so later
        // calls for the same layer reuse it.
        val clusterizedCollection = view.visibleLayers.getOrPut(layer.id) {
            view.map.mapObjects.addClusterizedPlacemarkCollection(view.clusterListener)
        }
        trace("Map clear") {
            clusterizedCollection.clear()
            // Old holders leave the shared index before the per-layer map is cleared; otherwise
            // their ids would linger in view.markersById.
            layerMarkerPoints.values.forEach { view.markersById.remove(it.model.id) }
            layerMarkerPoints.clear()
        }
        val points = markers.map { it.marker.location.run { Point(latitude, longitude) } }
        val placeMarks: List<PlacemarkMapObject> = trace("add placemarks to cluster") {
            clusterizedCollection.addPlacemarks(
                points,
                view.unselectedIcon,
                view.markerIconStyle
            )
        }

        trace("Cluster placemarks") {
            // Cluster radius 40 and minimum zoom 15 apply to every placemark now in this
            // collection.
            clusterizedCollection.clusterPlacemarks(40.0, 15)
        }

        // Relies on addPlacemarks returning placemarks in the same order as points, so index i
        // matches markers[i].
        val pairs = placeMarks.mapIndexed { i, it ->
            MarkerHolder(markers[i], it)
        }
        trace("aggregate markers to map") {
            pairs.forEach {
                val holder = MarkerHolder(it.model, it.placemark)
                // The per-layer map is keyed by the domain marker id, while the shared index uses
                // the view model id.
                layerMarkerPoints[it.model.marker.id] = holder
                view.markersById[it.model.id] = holder
            }
        }
        trace("set user data to placemarks") {
            pairs.forEach {
                it.placemark.userData = it.model.marker
            }
        }
        trace("add tap listeners to placemarks") {
            pairs.forEach {
                it.placemark.addTapListener(view.cameraListener)
            }
        }
        trace("add icons to placemarks") {
            pairs.forEach {
                when (it.model.iconType) {
                    // Normal markers keep the icon given to addPlacemarks
                    MarkerViewModel.IconType.NORMAL -> Unit
                    else -> {
                        it.placemark.setIcon(
                            view.iconProviderFor(it.model.iconType)
                        )
                    }
                }
            }
        }
    }
}
