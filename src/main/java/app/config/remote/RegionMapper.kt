/*
 * Maps the Region reply to the domain region, taking two corner points from its optional bounds.
 */
package app.config.remote

import geo.GeoPoint
import ru.dalvoza.domain.auth.Region as GeoRegion

internal fun Region.toGeoRegion(): GeoRegion {
    // A coordinate that cannot be parsed becomes 0.0. For example, latitude "55.7" gives 55.7, but
    // "" gives 0.0. When data is null, both boundary points are (0.0, 0.0).
    return GeoRegion(
        id = this.id,
        name = this.name,
        location = GeoPoint(
            latitude = latitude.toDoubleOrNull() ?: 0.0,
            longitude = this.longitude.toDoubleOrNull() ?: 0.0
        ),
        bottomLeftBoundary = GeoPoint(
            latitude = this.data?.leftLowerLatitude ?: 0.0,
            longitude = this.data?.leftLowerLongitude ?: 0.0,
        ),
        topRightBoundary = GeoPoint(
            latitude = this.data?.rightUpperLatitude ?: 0.0,
            longitude = this.data?.rightUpperLongitude ?: 0.0
        )
    )
}
