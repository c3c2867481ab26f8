/*
 * Abstracts computing a Double distance between two GeoPoint values for interchangeable
 * implementations.
 */
package geo

interface DistanceCalculator {

    fun distance(from: GeoPoint, to: GeoPoint): Double
}
