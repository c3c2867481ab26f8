/*
 * Device identifier snapshot; every string id may be null, while the platform services type and
 * limit-ad-tracking flag are always present.
 */
package ru.dalvoza.domain.registration

import ru.dalvoza.platform.PlatformServicesType

data class DeviceRegistrationIdentifiers(
        val appsflyerId: String?,
        val platformServicesType: PlatformServicesType,
        val platformPushToken: String?,
        val platformAppInstallationId: String?,
        val platformAnalyticsAppInstanceId: String?,
        val platformAdvertisingId: String?,
        val isLimitAdTrackingEnabled: Boolean
)
