/*
 * Logs an employee out as one sequential Completable. It can unregister the device remotely, then
 * resets the holder's delivery data source, clears the saved user session with a null value, and
 * finally runs the delivery save step.
 */
package ru.dalvoza.domain.auth.employee.seller

import app.auth.AuthSource
import delivery2.DeliveryDataSource
import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.order.employee.DeliveryDataSourceHolder

class LogoutEmployee(
    private val authDataSource: AuthSource,
    private val deliveryDataSource: DeliveryDataSource,
    private val employeeDeviceRegistrationDataSource: EmployeeDeviceRegistrationDataSource,
    private val eraseSoftposLogins: DeliveryDataSourceHolder
) : InputSource<LogoutEmployee.LogoutEmployeeParams>() {

    override fun produce(params: LogoutEmployeeParams): Completable {
        // When unregisterDevice is false (the default), the remote step is skipped and the chain
        // starts with the local reset.
        val revokeRemote = if (params.unregisterDevice) {
            employeeDeviceRegistrationDataSource.unregister()
        } else {
            Completable.complete()
        }

        // andThen runs steps in order and stops at the first error. If unregistering fails, the
        // reset and session clearing never run. fromAction delays reset() until subscription
        // reaches this step.
        return revokeRemote.andThen(Completable.fromAction { eraseSoftposLogins.deliveryDataSource.reset() })
            .andThen(authDataSource.saveUserSession(null, true))
            .andThen(deliveryDataSource.saveDelivery)
            .andThen(Completable.fromAction { })
    }

    class LogoutEmployeeParams(val unregisterDevice: Boolean = false)
}
