/*
 * Suspending Retrofit calls that fetch map suggestions for a text and geocode results.
 */
package ru.dalvoza.data.shop

import maps.GeocodeResult
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

interface ShopsSearchApi {

    @f_2("api/v2/yandex-maps/suggest/")
    suspend fun suggest(@t_2("text") text: String): List<SuggestItemDto>

    /**
     * With encoded set to false, Retrofit URL-encodes the uri value itself.
     */
    @f_2("api/v2/yandex-maps/geocode/")
    suspend fun geocode(
        @t_2("text") text: String,
        @t_2("uri", encoded = false) uri: String
    ): List<GeocodeResult>
}
