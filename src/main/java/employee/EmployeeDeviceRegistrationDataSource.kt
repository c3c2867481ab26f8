package employee

import io.reactivex.Completable

/**
 * Registration of an employee's device for pushes.
 */
interface EmployeeDeviceRegistrationDataSource {
    fun unregister(): Completable
}
