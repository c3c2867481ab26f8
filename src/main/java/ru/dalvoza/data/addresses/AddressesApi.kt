/*
 * Declares the Retrofit address-suggestion endpoints, each in an RxJava Single form and a suspend
 * form. The check=true pair return full geo address responses rather than restricted names.
 */
package ru.dalvoza.data.addresses

import retrofit2.http.GET as HttpGet
import retrofit2.http.Query
import io.reactivex.Single
import ru.dalvoza.data.order.GeoAddressResponse
import ru.dalvoza.data.order.RestrictedName

interface AddressesApi {

    @HttpGet("/api/address/suggest/")
    fun fetchSuggestions(@Query("query") query: String): Single<List<RestrictedName>>

    @HttpGet("/api/address/suggest/")
    suspend fun fetchSuggestionsNew(@Query("query") query: String): List<RestrictedName>

    /**
     * The fixed check=true stays in the path, and Retrofit appends the query parameter after it.
     */
    @HttpGet("/api/address/suggest/?check=true")
    fun fetchFullAddressInfo(@Query("query") query: String): Single<List<GeoAddressResponse>>

    @HttpGet("/api/address/suggest/?check=true")
    suspend fun fetchFullAddressInfoNew(@Query("query") query: String): List<GeoAddressResponse>

}
