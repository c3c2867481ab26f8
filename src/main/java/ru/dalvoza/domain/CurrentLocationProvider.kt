package ru.dalvoza.domain

import geo.GeoPoint
import io.reactivex.Single
import ru.dalvoza.location.domain.GetCurrentLocation

internal class CurrentLocationProvider(
    private val getCurrentLocation: GetCurrentLocation
) : LocationProvider {

    /**
     * Every call runs execute again and returns a new Single.
     */
    override fun getLocation(): Single<GeoPoint> =
        getCurrentLocation.execute(SharedInstanceHolder)
}
