/*
 * Declares one suspend GET whose whole address comes from the caller, and whose answer body is
 * read as a String.
 */
package app.di3

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Asks a service for the device's public IP address, as plain text.
 */
interface IpServiceApi {
    @GET
    suspend fun fetch(@Url url: String): Response<String>
}
