/*
 * Given an id, builds the request that unlinks the device through the registration API, passed
 * through the repository's request preparation.
 */
package ru.dalvoza.data.registration

import io.reactivex.Single

internal class DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure(
    private val repository: DeviceRegistrationRepository
) : (String) -> Single<Unit> {
    override fun invoke(t: String): Single<Unit> {
        return with(repository) { network.prepareRequest(deviceRegistrationApi.unlinkDevice(t)) }
    }
}
