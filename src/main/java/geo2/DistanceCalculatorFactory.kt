/*
 * Supplies the distance calculator binding by handing each measurement to GeoPoint.distanceTo.
 */
package geo2

import dagger.internal.Factory
import geo.DistanceCalculator
import geo.GeoPoint

/**
 * The domain component's distance calculator: the distance in meters between two points, as
 * GeoPoint.distanceTo measures it.
 */
object DistanceCalculatorFactory : Factory<DistanceCalculator> {
    /**
     * Each get() builds a new stateless object, so any two instances give the same distances.
     */
    override fun get(): DistanceCalculator = object : DistanceCalculator {
        override fun distance(from: GeoPoint, to: GeoPoint): Double = from.distanceTo(to)
    }
}
