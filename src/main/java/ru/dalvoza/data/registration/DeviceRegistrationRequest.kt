/*
 * Holds the fields of a device registration request, each mapped by its SerializedName annotation
 * to a JSON key; the push token, for example, goes out as registration_id.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

/**
 * Fields are private vals, so values come in only through the constructor.
 */
class DeviceRegistrationRequest(
    @SerializedName("application")
    private val application: String,
    @SerializedName("appsflyer_id")
    private val appsflyerId: String?,
    @SerializedName("registration_id")
    private val platformPushToken: String?,
    @SerializedName("app_instance_id")
    private val platformAppInstallationId: String?,
    @SerializedName("ga_app_instance_id")
    private val platformAnalyticsAppInstanceId: String?,
    @SerializedName("ads_id")
    private val platformAdvertisingId: String?,
    @SerializedName("is_limit_ad_tracking_enabled")
    private val isLimitAdTrackingEnabled: Boolean
)
