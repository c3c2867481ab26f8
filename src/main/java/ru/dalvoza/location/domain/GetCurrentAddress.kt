/*
 * Chains two use cases: it gets the device location, then flatMaps each emitted GeoPoint into a
 * reverse-geocoding call, so a failure in either step fails the returned Single.
 */
package ru.dalvoza.location.domain

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.geocoder.domain.ReverseGeocode

class GetCurrentAddress(private val getCurrentLocation: GetCurrentLocation, private val reverseGeocode: ReverseGeocode) :
        UseCase<SharedInstanceHolder, Single<*>>() {
    override fun execute(params: SharedInstanceHolder): Single<*> =
            getCurrentLocation
                    .execute(SharedInstanceHolder)
                    .flatMap {
                        reverseGeocode.execute(it)
                    }
}
