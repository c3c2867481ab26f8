/*
 * Holds one GeoPoint as the location value that LocationRepository returns.
 */
package locationdata

import geo.GeoPoint

class LocationWrapper (
    val location: GeoPoint
)
