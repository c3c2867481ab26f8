/*
 * Each method is one HTTP call returned as an RxJava Single, so nothing is sent until the Single
 * is subscribed, and HTTP or parse errors arrive through onError; the path placeholders are filled
 * from the annotated arguments.
 */
package app.config.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Sign-in endpoints: a code by phone, the token for phone and code, regions and company settings. */
interface AuthApi {

    @GET("api/companies/{id}/")
    fun getCompany(@Path("id") companyId: String): Single<AuthConfigResponse>

    /** A one-time code of the signed-in customer, which an employee enters to sign them in. */
    @GET("api/auth/code/")
    fun getAuthCode(): Single<ConfirmationCodeResponse>

    /**
     * Posts a CustomerCodeRequest and gets back the user id and token of an AuthTokenResponse.
     */
    @POST("api/auth/customer/")
    fun authByCustomerIdAndCode(@Body request: CustomerCodeRequest): Single<AuthTokenResponse>

    @GET("api/regions/")
    fun getRegions(): Single<List<Region>>

    @GET("api/regions/{id}/")
    fun getRegion(@Path("id") regionId: String): Single<Region>

    @POST("api/auth/phone/confirm/")
    fun confirmAuthCode(@Body request: ConfirmationRequest): Single<AuthTokenResponse>

    /** Sends a code to the phone; the answer tells when the next code may be asked for. */
    @POST("api/auth/phone/")
    fun requestAuthCode(@Body request: PhoneLoginRequest): Single<NextTryResponse>
}
