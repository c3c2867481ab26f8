/*
 * Retrofit interface for the fcm-devices backend endpoints; each method returns an RxJava Single
 * that emits the parsed response body or an error.
 */
package ru.dalvoza.data.registration

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single

interface FcmDevicesApi {

    /**
     * Registers this device for push messages
     */
    @POST("api/fcm-devices/")
    fun registerDevice(
        @Body body: DeviceRegistrationBody
    ): Single<DeviceRegistrationResponse>

    /**
     * Sends all the information that concerns marketing
     */

    @POST("api/fcm-devices/{id}/create-attributions/")
    fun createAttributions(
        @Path("id") id : String,
        @Body body: AttributionsBody,
    ): Single<AttributionsResultResponse>

    /**
     * Unlink device token from current user.
     */
    @Headers("auth:remove")
    @POST("api/fcm-devices/{id}/unlink/")
    fun unlinkDevice(@Path("id") id: String): Single<Unit>

    /**
     * Sends a PATCH to the device's path, identified by its backend id, with a
     * DeviceRegistrationRequest body rather than DeviceRegistrationBody, and returns the device
     * response.
     */
    @PATCH("api/fcm-devices/{id}/")
    fun updateDevice(
        @Path("id") id: String,
        @Body body: DeviceRegistrationRequest
    ): Single<DeviceRegistrationResponse>
}
