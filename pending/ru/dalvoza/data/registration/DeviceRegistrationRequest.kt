package ru.dalvoza.data.registration

import rf.b_2

/**
 * Request body for device registration; each annotation gives the wire field name for its
 * property.
 */
internal class DeviceRegistrationRequest(
    @b_2("application")
    private val application: String,
    @b_2("appsflyer_id")
    private val appsflyerId: String?,
    @b_2("registration_id")
    private val platformPushToken: String?,
    @b_2("app_instance_id")
    private val platformAppInstallationId: String?,
    @b_2("ga_app_instance_id")
    private val platformAnalyticsAppInstanceId: String?,
    @b_2("ads_id")
    private val platformAdvertisingId: String?,
    @b_2("is_limit_ad_tracking_enabled")
    private val isLimitAdTrackingEnabled: Boolean
)
