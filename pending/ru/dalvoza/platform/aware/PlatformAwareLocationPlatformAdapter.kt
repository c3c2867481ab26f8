package ru.dalvoza.platform.aware

import nq.PlatformServicesProvider
import wq.LocationSettingsRequest
import talnedor.LocationPlatformAdapter
import yh.Completable

/**
 * Resolves the platform adapter per call, so the settings request is checked only after the lookup
 * succeeds.
 */
class PlatformAwareLocationPlatformAdapter(
    private val platformServicesProvider: PlatformServicesProvider,
) : LocationPlatformAdapter {
    override fun checkLocationSettings(settingsRequest: LocationSettingsRequest): Completable =
        platformServicesProvider.locationPlatformAdapter()
            .flatMapCompletable { locationPlatformAdapter -> locationPlatformAdapter.checkLocationSettings(settingsRequest) }
}
