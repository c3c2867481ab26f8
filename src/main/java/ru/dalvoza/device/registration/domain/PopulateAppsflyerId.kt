package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import ru.dalvoza.domain.CompletableUseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class PopulateAppsflyerId(
    val dataSource: DeviceRegistrationDataSource,
    val deviceIdentifiers: DeviceIdentifiersDataSource,
) : CompletableUseCase<SharedInstanceHolder>() {
    /**
     * The AppsFlyer id is the device's client id; it is bound to the registration.
     */
    override fun execute(params: SharedInstanceHolder): Completable =
        deviceIdentifiers.getClientId()
            .flatMapCompletable { appsflyerId ->
                dataSource.bindAppsFlyerId(appsflyerId)
            }
}
