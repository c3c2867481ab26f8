package employee

import io.reactivex.Completable
import io.reactivex.Single
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers

/**
 * Registration of an employee's device for pushes.
 */
interface EmployeeDeviceRegistrationDataSource {
    val deviceId: String

    fun observeDeviceRegistration(): Single<String>

    fun bindAppsFlyerId(appsFlyerId: String?): Completable

    fun bindPushToken(pushToken: String?): Completable

    fun unregister(): Completable

    fun getDeviceIdentifiers(): Single<DeviceRegistrationIdentifiers>
}
