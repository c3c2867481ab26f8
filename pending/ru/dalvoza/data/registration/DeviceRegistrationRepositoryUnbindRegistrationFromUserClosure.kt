package ru.dalvoza.data.registration

import io.reactivex.Completable

internal class DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure(
    private val repository: DeviceRegistrationRepository
) : (String) -> Completable {
    override fun invoke(t: String): Completable {
        // The id is passed unchanged to the unbind call, and the request runs through the
        // repository's network executor.
        return with(repository) { network.execute(deviceRegistrationApi.unbindRegistration(t)) }
    }
}
