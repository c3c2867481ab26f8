/*
 * Declares Retrofit GET endpoints for reverse geocoding, IP-based location, bank suggestions and
 * raw downloads; each call returns an RxJava Single that emits one response.
 */
package ru.dalvoza.data.common

import address.GeocodeResult
import okhttp3.ResponseBody
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2
import io.reactivex.Single as v_2

interface CommonApi {

    @f_2("api/address/geocode/")
    fun geocode(
        @t_2("latitude") latitude: Double,
        @t_2("longitude") longitude: Double
    ): v_2<List<GeocodeResult>>

    /**
     * With no path in the annotation, the url argument is the whole request address, and two fixed
     * skip headers are added to it.
     */
    @f_2
    @k_2(
        "X-BaseUrlInterceptor-Skip: true",
        "X-HeadersInterceptor-Skip: true"
    )
    fun downloadUrl(@y_2 url: String): v_2<ResponseBody>

    @f_2("api/address/geoip/")
    fun getGeoIp(): v_2<GeoIpResponse>

    @f_2("api/bank/suggest/")
    fun searchBanks(@t_2("query") query: String): v_2<List<BankAccountDetailsResponse>>
}
