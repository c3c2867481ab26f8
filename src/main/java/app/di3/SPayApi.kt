/*
 * Declares the Retrofit HTTP calls to the SDK gateway and auth paths. Each call is a suspend
 * function that returns Response, so a non-2xx status comes back as a value the caller must check
 * with isSuccessful instead of as an exception, while transport failures still throw. Every call
 * except the remote config fetch sends the caller's token in the Authorization header. The paths
 * have no leading slash, so Retrofit resolves them under the base URL's path.
 */
package app.di3

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import spay.sdk.data.dto.response.AuthResponseBodyDto
import spay.sdk.data.dto.response.ListOfCardsResponseBodyDto
import spay.sdk.data.dto.response.PaymentOrderResponseBodyDto
import spay.sdk.data.dto.response.PaymentPlanBnplResponseBodyDto
import spay.sdk.data.dto.response.PaymentTokenResponseBodyDto
import spay.sdk.data.dto.response.SPaySdkConfigDto
import spay.sdk.data.dto.response.SessionIdResponseBodyDto
import spay.sdk.data.dto.response.otp.ConfirmOtpResponseBodyDto
import spay.sdk.data.dto.response.otp.CreateOtpSdkResponseBodyDto
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.request.SessionIdWithPurchaseRequestBody

interface SPayApi {

    /**
     * This posts to the same path as paymentTokenWithOrderId. The two differ only in the body type
     * serialized into the request.
     */
    @POST("sdk-gateway/v1/paymentToken")
    suspend fun paymentTokenWithPurchase(
        @Header("Authorization") authorization: String,
        @Body body: PaymentTokenWithPurchaseRequestBody,
    ): Response<PaymentTokenResponseBodyDto>

    @POST("sdk-gateway/v1/paymentToken")
    suspend fun paymentTokenWithOrderId(
        @Header("Authorization") authorization: String,
        @Body body: PaymentTokenWithOrderIdRequestBody,
    ): Response<PaymentTokenResponseBodyDto>

    /**
     * Creates a payment order, and unlike the token, card and session calls it has no order-id or
     * purchase twin.
     */
    @POST("sdk-gateway/v1/paymentOrder")
    suspend fun createPaymentOrder(
        @Header("Authorization") authorization: String,
        @Body body: PaymentOrderRequestBody,
    ): Response<PaymentOrderResponseBodyDto>

    /**
     * The listCards pair uses the v2 gateway path, and like the paymentToken pair its two variants
     * differ only by body type.
     */
    @POST("sdk-gateway/v2/listCards")
    suspend fun listCardsWithPurchase(
        @Header("Authorization") authorization: String,
        @Body body: ListOfCardsWithPurchaseRequestBody,
    ): Response<ListOfCardsResponseBodyDto>

    @POST("sdk-gateway/v2/listCards")
    suspend fun listCardsWithOrderId(
        @Header("Authorization") authorization: String,
        @Body body: ListOfCardsWithOrderIdRequestBody,
    ): Response<ListOfCardsResponseBodyDto>

    /**
     * The auth pair sits under the sberpay-auth prefix instead of sdk-gateway, and both resolve
     * against the same base URL.
     */
    @POST("sberpay-auth/v2/sdkAuth")
    suspend fun authWithOrderId(
        @Header("Authorization") authorization: String,
        @Body body: AuthWithOrderIdRequestBody,
    ): Response<AuthResponseBodyDto>

    @POST("sberpay-auth/v2/sdkAuth")
    suspend fun authWithPurchase(
        @Header("Authorization") authorization: String,
        @Body body: AuthWithPurchaseRequestBody,
    ): Response<AuthResponseBodyDto>

    /**
     * The sessionId pair shares one path, and the caller picks the purchase or order-id body.
     */
    @POST("sdk-gateway/v1/sessionId")
    suspend fun sessionIdWithPurchase(
        @Header("Authorization") authorization: String,
        @Body body: SessionIdWithPurchaseRequestBody,
    ): Response<SessionIdResponseBodyDto>

    @POST("sdk-gateway/v1/sessionId")
    suspend fun sessionIdWithOrderId(
        @Header("Authorization") authorization: String,
        @Body body: SessionIdWithOrderIdRequestBody,
    ): Response<SessionIdResponseBodyDto>

    /**
     * This is the only call with a query parameter, which Retrofit URL-encodes as ?sessionId=. The
     * Unit body means only the status code and headers carry the result.
     */
    @GET("sdk-gateway/v1/sessionStatus")
    suspend fun getSessionStatus(
        @Header("Authorization") authorization: String,
        @Query("sessionId") sessionId: String,
    ): Response<Unit>

    /**
     * createOtp and confirmOtp form a two-step pair on separate paths, each with its own request
     * and response types.
     */
    @POST("sdk-gateway/v1/createOtp")
    suspend fun createOtp(
        @Header("Authorization") authorization: String,
        @Body body: CreateOtpSdkRequestBody,
    ): Response<CreateOtpSdkResponseBodyDto>

    @POST("sdk-gateway/v1/confirmOtp")
    suspend fun confirmOtp(
        @Header("Authorization") authorization: String,
        @Body body: ConfirmOtpRequestBody,
    ): Response<ConfirmOtpResponseBodyDto>

    /**
     * It takes no Authorization header and no arguments, so it can be called before any token
     * exists.
     */
    @GET("sdk-gateway/v1/remoteConfigAndroid")
    suspend fun getRemoteConfig(): Response<SPaySdkConfigDto>

    /**
     * Requests a BNPL payment plan from the v2 gateway path.
     */
    @POST("sdk-gateway/v2/paymentPlanBnpl")
    suspend fun paymentPlanBnpl(
        @Header("Authorization") authorization: String,
        @Body body: PaymentBnplPlanRequestBody,
    ): Response<PaymentPlanBnplResponseBodyDto>

}
