package uk

import qk.Body
import qk.Header
import qk.HttpPost

interface AnalyticsApi {
    /**
     * Both methods post to the same endpoint with the same headers; they differ only in whether
     * the response body is read.
     */
    @HttpPost("api/fcm-device-events/")
    fun postDeviceEvents(
        @Body body: AnalyticsUploadBody,
        @Header("X-QA-Appsflyer-Id") appsflyerId: String?,
        @Header("X-QA-GA-App-Instance-Id") gaAppInstanceId: String?
    ): yh.Completable

    /**
     * Returns the server's validation result instead of just completion, so callers can inspect
     * the validation messages.
     */
    @HttpPost("api/fcm-device-events/")
    fun postDeviceEventsValidated(
        @Body body: AnalyticsUploadBody,
        @Header("X-QA-Appsflyer-Id") appsflyerId: String?,
        @Header("X-QA-GA-App-Instance-Id") gaAppInstanceId: String?
    ): yh.Single<AnalyticsValidationUploadResponse>
}
