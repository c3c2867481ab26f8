/*
 * Retrofit endpoints that post a batch of device events to one path. One variant only signals
 * completion, and the other returns the server's validation reply.
 */
package uk

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST as HttpPost

interface AnalyticsApi {
    /**
     * A null header argument leaves that header out of the request.
     */
    @HttpPost("api/fcm-device-events/")
    fun postDeviceEvents(
        @Body body: AnalyticsUploadBody,
        @Header("X-QA-Appsflyer-Id") appsflyerId: String?,
        @Header("X-QA-GA-App-Instance-Id") gaAppInstanceId: String?
    ): io.reactivex.Completable

    @HttpPost("api/fcm-device-events/")
    fun postDeviceEventsValidated(
        @Body body: AnalyticsUploadBody,
        @Header("X-QA-Appsflyer-Id") appsflyerId: String?,
        @Header("X-QA-GA-App-Instance-Id") gaAppInstanceId: String?
    ): io.reactivex.Single<AnalyticsValidationUploadResponse>
}
