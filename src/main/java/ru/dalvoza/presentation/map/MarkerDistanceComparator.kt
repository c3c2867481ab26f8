/*
 * Orders markers by distance to a fixed origin, so an ascending sort puts the nearest first.
 */
package ru.dalvoza.presentation.map

import geo.GeoPoint
import app.map.Marker

class MarkerDistanceComparator(val origin: GeoPoint) : Comparator<Marker> {
    override fun compare(o1: Marker, o2: Marker): Int {
        return compareValues(o1.location.distanceTo(origin), o2.location.distanceTo(origin))
    }
}
