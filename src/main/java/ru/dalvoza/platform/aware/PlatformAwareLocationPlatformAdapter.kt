/*
 * Passes a location settings request to the adapter that the platform services provider resolves
 * and returns that adapter's Completable. If resolving the adapter fails, the Completable fails
 * too.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import wq.LocationSettingsRequest
import talnedor.LocationConverter as LocationPlatformAdapter
import io.reactivex.Completable

class PlatformAwareLocationPlatformAdapter(
    private val platformServicesProvider: PlatformServicesProvider,
) : LocationPlatformAdapter {
    override fun convert(settingsRequest: LocationSettingsRequest): Completable =
        platformServicesProvider.locationPlatformAdapter()
            .flatMapCompletable { locationPlatformAdapter -> locationPlatformAdapter.convert(settingsRequest) }
}
