package com.yandex.mapkit.geometry

import kotlin.math.max
import kotlin.math.min

/**
 * Stands for Yandex MapKit's geometries (not served by Maven Central): a line through points, the
 * box that bounds points (south-west and north-east corners), and a geometry made of either.
 */
class Polyline(val points: List<Point>)

class BoundingBox(val southWest: Point, val northEast: Point)

class Geometry private constructor(val boundingBox: BoundingBox) {
    companion object {
        @JvmStatic
        fun fromBoundingBox(boundingBox: BoundingBox) = Geometry(boundingBox)

        /**
         * A point becomes a box with both corners on it, while MapKit's geometry keeps the point
         * itself and has no bounding box.
         */
        @JvmStatic
        fun fromPoint(point: Point) = Geometry(BoundingBox(point, point))
    }
}

object BoundingBoxHelper {
    /** The smallest box holding all the line's points; fails on a line without points. */
    @JvmStatic
    fun getBounds(polyline: Polyline): BoundingBox {
        require(polyline.points.isNotEmpty()) { "no points to bound" }
        var south = Double.MAX_VALUE
        var west = Double.MAX_VALUE
        var north = -Double.MAX_VALUE
        var east = -Double.MAX_VALUE
        for (point in polyline.points) {
            south = min(south, point.latitude)
            north = max(north, point.latitude)
            west = min(west, point.longitude)
            east = max(east, point.longitude)
        }
        return BoundingBox(Point(south, west), Point(north, east))
    }
}
