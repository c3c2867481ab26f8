/*
 * Wraps the registration source's device id in a Single for use-case callers.
 */
package deviceid

import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Single
import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * The app's own client id of this device (empty while the device has no registration).
 */
class GetDeviceId(
    private val deviceRegistrationDataSource: EmployeeDeviceRegistrationDataSource,
) : SuspendableSingleUseCase<String>() {
    /**
     * fromCallable defers the read to subscription time, so each subscriber sees the id current at
     * that moment.
     */
    override fun createSingle(): Single<String> = Single.fromCallable { deviceRegistrationDataSource.deviceId }
}
