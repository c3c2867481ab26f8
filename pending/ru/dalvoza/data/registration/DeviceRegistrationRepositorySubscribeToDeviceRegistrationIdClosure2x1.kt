package ru.dalvoza.data.registration

import io.reactivex.Observable

/**
 * Ignores the emitted Unit and switches to the repository's registration change stream.
 */
internal class DeviceRegistrationRepositorySubscribeToDeviceRegistrationIdClosure2x1(
    private val repository: DeviceRegistrationRepository
) : (Unit) -> Observable<String?> {
    override fun invoke(t: Unit) = repository.registrationChanges
}
