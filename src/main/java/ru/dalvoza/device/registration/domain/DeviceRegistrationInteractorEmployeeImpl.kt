/*
 * Handles device registration for employees: tokens are bound through the employee data source and
 * registration comes from the employee repository, with no success hook and no analytics tracker.
 */
package ru.dalvoza.device.registration.domain

import employee.EmployeeDeviceRegistrationDataSource
import employee.RegisterEmployeeDevice
import io.reactivex.Completable

class DeviceRegistrationInteractorEmployeeImpl(
	private val dataSource: EmployeeDeviceRegistrationDataSource,
	private val registerEmployeeDevice: RegisterEmployeeDevice
) : DeviceRegistrationInteractor {
	override fun validateToken(token: String): Completable {
		return dataSource.bindAppsFlyerId(appsFlyerId = token)
	}

	override fun revokeToken(token: String): Completable {
		return dataSource.bindPushToken(pushToken = token)
	}

	override fun registerDevice(): Completable {
		// Only completion or error reaches the caller; the observed registration value itself is
		// discarded.
		return registerEmployeeDevice.repository.observeDeviceRegistration()
			.ignoreElement()
	}

	override fun unregister() {
		dataSource.clearRegistration().blockingAwait()
	}
}
