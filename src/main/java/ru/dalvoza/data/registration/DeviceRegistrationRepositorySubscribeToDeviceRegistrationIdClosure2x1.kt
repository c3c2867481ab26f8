package ru.dalvoza.data.registration

import io.reactivex.Single

/**
 * Ignores the emitted Unit and switches to the repository's device registration.
 */
internal class DeviceRegistrationRepositorySubscribeToDeviceRegistrationIdClosure2x1(
    private val repository: DeviceRegistrationRepository
) : (Unit) -> Single<String> {
    override fun invoke(t: Unit) = repository.observeDeviceRegistration()
}
