package employee

import io.reactivex.Completable
import io.reactivex.Single
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers

/**
 * Registration of an employee's device for pushes.
 */
interface EmployeeDeviceRegistrationDataSource {
    fun unregister(): Completable

    fun getDeviceIdentifiers(): Single<DeviceRegistrationIdentifiers>
}
