/*
 * Turns customer device registration into a Completable, drawing the data source from an injected
 * provider.
 */
package ru.dalvoza.domain

import appinfo.ApplicationInfo
import javax.inject.Provider
import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Completable
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class DeviceRegistrationUseCase(
    private val applicationInfo: ApplicationInfo,
    private val customerDeviceDataSource: Provider<DeviceRegistrationDataSource>,
    private val employeeDeviceDataSource: Provider<EmployeeDeviceRegistrationDataSource>,
) {

    /**
     * Calls get() on the provider on each invocation, then drops the emitted registration value so
     * only completion or error reaches the subscriber.
     */
    fun registerCustomerDevice(): Completable {
        applicationInfo.applicationType
        val type = ApplicationType.CUSTOMER
        return customerDeviceDataSource.get().observeDeviceRegistration().ignoreElement()
    }
}
