/*
 * Runs the device-identifier populators concurrently. Completable.merge subscribes to all of them
 * at once, with no set order between them, and completes once every one has finished.
 */
package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import logging.ErrorReporter
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

class PopulateCustomerDeviceIdentifiers(
    private val populateAppsflyerId: PopulateAppsflyerId,
    private val populatePlatformAppInstallationId: PopulatePlatformAppInstallationId,
    private val populatePlatformAnalyticsAppInstanceId: PopulatePlatformAnalyticsAppInstanceId,
    private val populatePlatformAdvertisingId: PopulatePlatformAdvertisingId,
    private val populatePlatformPushToken: PopulatePlatformPushToken,
) : InputSource<SharedInstanceHolder>() {

    // A failing populator is reported and completes, so the others still run
    private fun mergePopulators(): Completable = Completable.merge(
        setOf(
            populateAppsflyerId,
            populatePlatformAdvertisingId,
            populatePlatformAppInstallationId,
            populatePlatformAnalyticsAppInstanceId,
            populatePlatformPushToken,
        )
            .map { populator ->
                populator.execute(SharedInstanceHolder)
                    .onErrorComplete { error ->
                        ErrorReporter.d(error)
                        // Returning true lets every error type qualify.
                        true
                    }
            }
    )

    /**
     * defer rebuilds the merge on each subscription, so every subscriber triggers a fresh run of
     * all populators.
     */
    override fun produce(params: SharedInstanceHolder): Completable = Completable.defer {
        mergePopulators()
    }
}
