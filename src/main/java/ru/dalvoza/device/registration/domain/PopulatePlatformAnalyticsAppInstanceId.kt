/*
 * Reads the customer id from the identifiers source and hands it to the registration data source's
 * bindDeviceToken.
 */
package ru.dalvoza.device.registration.domain

import app.option.None
import app.option.of
import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class PopulatePlatformAnalyticsAppInstanceId(
    private val dataSource: DeviceRegistrationDataSource,
    private val deviceIdentifiers: DeviceIdentifiersDataSource,
) : InputSource<SharedInstanceHolder>() {

    override fun produce(params: SharedInstanceHolder): Completable =
        populate(params)

    fun populate(params: SharedInstanceHolder): Completable =
        deviceIdentifiers.getCustomerId()
            .map { of(it) }
            .toSingle(None)
            .flatMapCompletable { (analyticsAppInstanceId) ->
                dataSource.bindDeviceToken(analyticsAppInstanceId)
            }
}
