/*
 * Fetches the advertising identifier and binds it, together with its limit-ad-tracking flag,
 * through the registration data source. The result completes when that bind completes.
 */
package ru.dalvoza.device.registration.domain

import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import io.reactivex.Completable

class PopulatePlatformAdvertisingId(
    private val dataSource: DeviceRegistrationDataSource,
    private val deviceIdentifiers: DeviceIdentifiersDataSource,
) : InputSource<SharedInstanceHolder>() {

    /**
     * params is not used, so produce and populate behave the same.
     */
    override fun produce(params: SharedInstanceHolder): Completable = populate(params)

    fun populate(params: SharedInstanceHolder): Completable =
        deviceIdentifiers.getAdvertisingIdentifier()
            .flatMapCompletable {
                dataSource.bindAdvertisingId(advertisingId = it.id, isLimitAdTracking = it.isLimitAdTrackingEnabled)
            }
}
