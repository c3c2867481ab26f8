/*
 * Callable that builds this device's registration body from the given identifiers and returns the
 * registerDevice Single after passing it through the repository network's prepareRequest.
 */
package ru.dalvoza.data.registration

import android.provider.Settings
import java.util.concurrent.Callable
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import io.reactivex.Single

class RegistrationTask(
    val repository: DeviceRegistrationRepository,
    val identifiers: DeviceRegistrationIdentifiers
): Callable<Single<DeviceRegistrationResponse>> {

    override fun call(): Single<DeviceRegistrationResponse> {
        // ANDROID_ID is read on each call; if it is null, the !! below throws from call() itself
        // instead of producing an error in the returned Single.
        val deviceId: String? =
            Settings.Secure.getString(repository.context.contentResolver, Settings.Secure.ANDROID_ID)
        // Turns the identifiers' platform services type into the string sent as the application
        // field.
        val application: String = repository.getPlatformServicesId(identifiers.platformServicesType)

        // registerDevice only returns a Single, and prepareRequest receives it before anything
        // subscribes to it.
        return repository.network.prepareRequest(
        repository.deviceRegistrationApi.registerDevice(
            DeviceRegistrationBody(
                application,
                deviceId!!,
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
