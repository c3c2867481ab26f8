/*
 * Reads the client id from the identifiers source and passes it to the registration data source's
 * unbindAdvertisingId call.
 */
package ru.dalvoza.device.registration.domain

import app.option.None
import app.option.of
import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class PopulatePlatformAppInstallationId(
    private val dataSource: DeviceRegistrationDataSource,
    private val deviceIdentifiers: DeviceIdentifiersDataSource,
) : InputSource<SharedInstanceHolder>() {

    override fun produce(params: SharedInstanceHolder): Completable =
        populate(params)

    fun populate(params: SharedInstanceHolder): Completable =
        deviceIdentifiers.getClientId()
            .map { of(it) }
            .toSingle(None)
            .flatMapCompletable { (appInstallationId) ->
                dataSource.unbindAdvertisingId(appInstallationId)
            }
}
