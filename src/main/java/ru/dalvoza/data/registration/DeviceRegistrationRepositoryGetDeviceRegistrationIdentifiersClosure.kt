/*
 * Builds the identifiers sent for device registration from the repository's stored values. It
 * first awaits the platform-services type, which decides which of the two stored push tokens is
 * reported.
 */
package ru.dalvoza.data.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import ru.dalvoza.platform.PlatformServicesType

internal class DeviceRegistrationRepositoryGetDeviceRegistrationIdentifiersClosure(
    private val repository: DeviceRegistrationRepository
) : suspend (CoroutineScope) -> DeviceRegistrationIdentifiers {
    override suspend fun invoke(scope: CoroutineScope): DeviceRegistrationIdentifiers = with(repository) {
        val storage = deviceRegistrationStorage
        // Suspends until the type source emits; if it fails, the error propagates and no
        // identifiers are built.
        val platformServicesType = platformServicesTypeSource.type().await()
        DeviceRegistrationIdentifiers(
            appsflyerId = storage.appsflyerId,
            platformServicesType = platformServicesType,
            platformPushToken = when (platformServicesType) {
                // This is a when expression with no else, so it compiles only while it covers
                // every type; a new platform type needs its own branch here.
                PlatformServicesType.GOOGLE -> storage.firebasePushToken
                PlatformServicesType.HUAWEI -> storage.huaweiPushToken
            },
            platformAppInstallationId = storage.platformAppInstallationId,
            platformAnalyticsAppInstanceId = storage.platformAnalyticsAppInstanceId,
            platformAdvertisingId = storage.platformAdvertisingId,
            isLimitAdTrackingEnabled = storage.isLimitAdTrackingEnabled
        )
    }
}
