/*
 * Handles taps on marker placemarks by recognising the marker stored as the map object's user data
 * and passing the tap to the view and the marker.
 */
package ru.dalvoza.presentation.map

import app.map.Marker
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener

/**
 * A tap on a marker's placemark (its user data is the marker) selects the marker without moving
 * the camera and runs the marker's own click.
 */
class CameraListener2(private val view: ClusteredMarkersMapView) : MapObjectTapListener {
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        // Objects whose user data isn't a Marker return false, leaving the tap unhandled for other
        // listeners.
        val marker = mapObject.userData as? Marker ?: return false
        view.changeSelectedMarker(marker.id, false)
        // Selection changes first, so the marker's click handler already sees it selected.
        marker.onClick()
        return true
    }
}
