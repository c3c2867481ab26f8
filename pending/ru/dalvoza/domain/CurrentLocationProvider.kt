package ru.dalvoza.domain

import geo.GeoPoint
import io.reactivex.rxjava3.core.Single
import ru.dalvoza.location.domain.GetCurrentLocation

internal class CurrentLocationProvider(
    private val getCurrentLocation: GetCurrentLocation
) : LocationProvider {

    /**
     * A getter, so every read calls execute again and returns a new Single.
     */
    override val location: Single<GeoPoint>
        get() = getCurrentLocation.execute(FlexibleInAppUpdaterFactoryImpl)
}
