/*
 * Serves location lookups from the location source that the platform services provider resolves.
 * It flatMaps the provider's Single either into a one-shot lookup or into the observed locations.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import wq.LocationRequestDetails
import locationdata.LocationWrapper
import talnedor.LocationRepository as LocationSource
import io.reactivex.Maybe as ReactiveValue
import io.reactivex.Single

class PlatformAwareLocationSource(
    private val platformServicesProvider: PlatformServicesProvider
) : LocationSource {

    override fun findLocation(
        locationRequestDetails: LocationRequestDetails
    ): Single<LocationWrapper> {
        return platformServicesProvider.locationSource()
            .flatMap { locationSource ->
                locationSource.findLocation(locationRequestDetails)
            }
    }

    /**
     * ReactiveValue aliases RxJava's Maybe, so subscribers receive at most one location or an
     * empty completion. Resolving the source happens on every call.
     */
    override fun observeLocations(): ReactiveValue<LocationWrapper> {
        return platformServicesProvider.locationSource()
            .flatMapMaybe { locationSource ->
                locationSource.observeLocations()
            }
    }
}
