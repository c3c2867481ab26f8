/*
 * Request body for registerDevice. Gson writes these private fields under the snake_case names in
 * their annotations, so the class needs no getters.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

/**
 * Only application, deviceId and isLimitAdTrackingEnabled are non-nullable; every other identifier
 * may be passed as null.
 */
class DeviceRegistrationBody(
    //Platform this request is sent from
    @SerializedName("application") private val application: String,
    @SerializedName("device_id") private val deviceId: String,

    @SerializedName("appsflyer_id") private val appsflyerId: String?,
    @SerializedName("registration_id") private val platformPushToken: String?,

    @SerializedName("app_instance_id") private val platformAppInstallationId: String?,
    @SerializedName("ga_app_instance_id") private val platformAnalyticsAppInstanceId: String?,
    @SerializedName("ads_id") private val platformAdvertisingId: String?,
    @SerializedName("is_limit_ad_tracking_enabled") private val isLimitAdTrackingEnabled: Boolean
)
