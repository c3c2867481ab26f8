package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import ru.dalvoza.domain.BaseUseCaseWithNoParamsAndNoResult
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class PopulateAppsflyerId(
    val dataSource: DeviceRegistrationDataSource,
    val deviceIdentifiers: DeviceIdentifiersDataSource,
) : BaseUseCaseWithNoParamsAndNoResult<SharedInstanceHolder>() {
    /**
     * The id passed along under the name appsflyerId is the value from getRegionId, and it goes to
     * unbindPushToken.
     */
    override fun execute(params: SharedInstanceHolder): Completable =
        deviceIdentifiers.getRegionId()
            .flatMapCompletable { appsflyerId ->
                dataSource.unbindPushToken(appsflyerId)
            }
}
