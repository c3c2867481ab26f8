/*
 * Swallows taps on the map object it is attached to.
 */
package ru.dalvoza.presentation.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener

/** Taps on the user's own location pin: taken, so they don't reach the markers under it. */
class MapInputListener(val view: ClusteredMarkersMapView) : MapObjectTapListener {
    /**
     * Returning true marks every tap as handled, whatever object or point it was on.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean = true
}
