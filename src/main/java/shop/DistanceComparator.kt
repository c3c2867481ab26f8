/*
 * Orders shops in ascending order of their distance from one fixed GeoPoint, so nearer shops come
 * first.
 */
package shop

import java.util.Comparator
import geo.GeoPoint
import ru.dalvoza.domain.shop.Shop

class DistanceComparator<T> (val distanceCalculator: GeoPoint) : Comparator<Shop> {

    override fun compare(first: Shop, second: Shop): Int {
        // Both distances are measured from the same point, so a shop at 2.0 sorts before one at
        // 5.0.
        return compareValues(
            distanceCalculator.distanceTo(first.location),
            distanceCalculator.distanceTo(second.location)
        )
    }
}
