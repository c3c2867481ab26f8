/*
 * Returns the device registration id and registers the device only when the stored registration is
 * not marked fresh. The repository mutex makes callers wait their turn, so registrations never
 * overlap. A caller that was waiting then sees the fresh flag set by the registration that ran
 * before it.
 */
package ru.dalvoza.data.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.sync.withLock

internal class DeviceRegistrationRepositoryMaybeRegisterDeviceClosure(
    private val repository: DeviceRegistrationRepository
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return repository.mutex.withLock {
            if (repository.deviceRegistrationStorage.isDeviceRegistrationFresh) {
                repository.logger.debug("Device registration is fresh")
                // A fresh registration reuses the stored id with no network call.
                repository.deviceId
            } else {
                val identifiers = repository.getDeviceRegistrationIdentifiers().await()
                repository.logger.debug("Device need to be registered. Identifiers: $identifiers")
                // The registration runs on the io dispatcher, and the lock is held until it
                // finishes.
                rxSingle(repository.dispatchers.io, RegisterDeviceAction(repository, identifiers)).await()
            }
        }
    }
}
