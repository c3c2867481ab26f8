package ru.dalvoza.platform.aware

import nq.PlatformServicesProvider
import wq.LocationRequestDetails
import locationdata.LocationWrapper
import talnedor.LocationSource
import yh.ReactiveValue
import yh.Single

class PlatformAwareLocationSource(
    private val platformServicesProvider: PlatformServicesProvider
) : LocationSource {

    /**
     * A failed provider lookup and a failed location request both surface as the same Single
     * error.
     */
    override fun requestSingleUpdate(
        locationRequestDetails: LocationRequestDetails
    ): Single<LocationWrapper> {
        return platformServicesProvider.locationSource()
            .flatMap { locationSource ->
                locationSource.requestSingleUpdate(locationRequestDetails)
            }
    }

    /**
     * Uses flatMapMaybe, so no known location completes empty instead of failing.
     */
    override fun lastKnownLocation(): ReactiveValue<LocationWrapper> {
        return platformServicesProvider.locationSource()
            .flatMapMaybe { locationSource ->
                locationSource.lastKnownLocation()
            }
    }
}
