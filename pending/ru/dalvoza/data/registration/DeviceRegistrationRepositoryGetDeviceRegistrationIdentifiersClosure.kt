package ru.dalvoza.data.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import ru.dalvoza.platform.PlatformServicesType

internal class DeviceRegistrationRepositoryGetDeviceRegistrationIdentifiersClosure(
    private val repository: DeviceRegistrationRepository
) : suspend (CoroutineScope) -> DeviceRegistrationIdentifiers {
    /**
     * Reads every stored identifier in one pass; the platform type is awaited first because it
     * decides which push token is sent.
     */
    override suspend fun invoke(scope: CoroutineScope): DeviceRegistrationIdentifiers = with(repository) {
        val storage = deviceRegistrationStorage
        val platformServicesType = platformServicesTypeSource.type().await()
        DeviceRegistrationIdentifiers(
            appsFlyerId = storage.appsFlyerIdPref,
            platformServicesType = platformServicesType,
            platformDeviceToken = when (platformServicesType) {
                PlatformServicesType.GOOGLE -> storage.firebasePushTokenPref
                PlatformServicesType.HUAWEI -> storage.huaweiPushTokenPref
            },
            platformAppInstallationId = storage.platformAppInstallationIdPref,
            platformAnalyticsAppInstanceId = storage.platformAnalyticsAppInstanceIdPref,
            platformAdvertisingId = storage.platformAdvertisingIdPref,
            isLimitAdTrackingEnabled = storage.isLimitAdTrackingEnabledPref
        )
    }
}
