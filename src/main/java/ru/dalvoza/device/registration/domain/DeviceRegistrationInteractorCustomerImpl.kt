/*
 * Handles device registration for customers: the two token calls forward to the data source's bind
 * methods, and registration comes from the customer repository's observed registration.
 */
package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.domain.registration.RegisterCustomerDevice

class DeviceRegistrationInteractorCustomerImpl(
	internal val dataSource: DeviceRegistrationDataSource,
	internal val registerCustomerDevice: RegisterCustomerDevice,
	internal val analyticsTracker: EventTracker
) : DeviceRegistrationInteractor {
	override fun validateToken(token: String): Completable {
		return dataSource.bindAppsFlyerId(appsFlyerId = token)
	}

	override fun revokeToken(token: String): Completable {
		return dataSource.bindPushToken(pushToken = token)
	}

	override fun registerDevice(): Completable {
		// On success the closure runs with this interactor as its argument; ignoreElement then
		// drops the value, so callers see only completion or error.
		return registerCustomerDevice.repository.observeDeviceRegistration()
			.doOnSuccess(DeviceRegistrationInteractorCustomerImplRegisterDeviceClosure(this))
			.ignoreElement()
	}

	override fun unregister() {
		// Blocks the calling thread until clearing finishes, and any failure from clearing is
		// rethrown here.
		dataSource.clearRegistration().blockingAwait()
	}
}
