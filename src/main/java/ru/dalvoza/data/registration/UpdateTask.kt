/*
 * Each call() builds a Single for updating the registration held under clientId, using the current
 * identifiers and the repository's network and API.
 */
package ru.dalvoza.data.registration

import io.reactivex.Single
import java.util.concurrent.Callable
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers

/**
 * Updates the registration that the server already holds under clientId with the current
 * identifiers.
 */
class UpdateTask(
    val identifiers: DeviceRegistrationIdentifiers,
    val repository: DeviceRegistrationRepository,
    val clientId: String
) : Callable<Single<DeviceRegistrationResponse>> {
    override fun call(): Single<DeviceRegistrationResponse> {
        // The platform services type is turned into the application id sent as the request's first
        // field. This happens when call() runs, not when the task is built.
        val application: String = repository.getPlatformServicesId(identifiers.platformServicesType)
        return repository.network.prepareRequest(
            repository.deviceRegistrationApi.updateDevice(
                clientId,
                DeviceRegistrationRequest(
                    application,
                    identifiers.appsflyerId,
                    identifiers.platformPushToken,
                    identifiers.platformAppInstallationId,
                    identifiers.platformAnalyticsAppInstanceId,
                    identifiers.platformAdvertisingId,
                    identifiers.isLimitAdTrackingEnabled
                )
            )
        )
    }
}
