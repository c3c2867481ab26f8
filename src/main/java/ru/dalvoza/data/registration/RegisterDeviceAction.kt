/*
 * Performs one registration call. It creates a new registration when no client id is stored and
 * updates the stored one otherwise. It then marks the registration fresh, saves the returned id as
 * the client id and emits a state signal for observers.
 */
package ru.dalvoza.data.registration

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers

internal class RegisterDeviceAction(
    private val repository: DeviceRegistrationRepository,
    private val identifiers: DeviceRegistrationIdentifiers
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = with(repository) {
        val clientId = deviceRegistrationStorage.dalvozaClientId
        // No stored id yet: create a new registration, otherwise update the existing one
        val registration = if (clientId.isNullOrBlank()) {
            logger.debug("Creating ${identifiers.platformServicesType} device")
            // defer waits to build the request until await subscribes, so only the chosen branch
            // runs.
            Single.defer(RegistrationTask(repository, identifiers))
        } else {
            logger.debug("Updating ${identifiers.platformServicesType} device with id $clientId")
            Single.defer(UpdateTask(identifiers, repository, clientId))
        }
        val deviceRegistrationResponse = registration.await()
        logger.debug("Device registration done")
        val deviceRegistrationId = deviceRegistrationResponse.id
        // Storage is written before the signal, so listeners that read it see the new id and the
        // fresh flag.
        with(deviceRegistrationStorage) {
            isDeviceRegistrationFresh = true
            dalvozaClientId = deviceRegistrationId
            stateSubject.onNext(Unit)
        }
        logger.info("New device registration ID: $deviceRegistrationId")
        deviceRegistrationId
    }
}
