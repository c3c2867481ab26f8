/*
 * Holds a box as mutable top-left and bottom-right geo points.
 */
package app.geometry

import geo.GeoPoint

data class BoundingBox(
    var topLeft: GeoPoint,
    var bottomRight: GeoPoint,
)
