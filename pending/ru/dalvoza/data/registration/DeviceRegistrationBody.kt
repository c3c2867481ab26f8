package ru.dalvoza.data.registration

import rf.JsonName

/**
 * Fields are private, so they exist only for JSON serialization. Nullable identifiers may be
 * absent when a platform service did not supply them.
 */
class DeviceRegistrationBody(
    //Platform this request is sent from
    @JsonName("application") private val application: String,
    @JsonName("device_id") private val deviceId: String,

    @JsonName("appsflyer_id") private val appsflyerId: String?,
    @JsonName("registration_id") private val platformPushToken: String?,

    @JsonName("app_instance_id") private val platformAppInstallationId: String?,
    @JsonName("ga_app_instance_id") private val platformAnalyticsAppInstanceId: String?,
    @JsonName("ads_id") private val platformAdvertisingId: String?,
    @JsonName("is_limit_ad_tracking_enabled") private val isLimitAdTrackingEnabled: Boolean
)
