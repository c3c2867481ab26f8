/*
 * Implements SPayDataSource as a thin layer over two clients. Each method is a suspend call that
 * hands back the Retrofit Response untouched, so HTTP status, headers and error body reach the
 * caller unparsed. No method catches anything, so network or serialization exceptions reach the
 * calling coroutine. Calls to api pass arguments by name, so reordering parameters in SPayApi
 * cannot silently swap authorization and body.
 */
package app.di3

import retrofit2.Response
import spay.sdk.data.dto.response.AuthResponseBodyDto
import spay.sdk.data.dto.response.ListOfCardsResponseBodyDto
import spay.sdk.data.dto.response.PaymentOrderResponseBodyDto
import spay.sdk.data.dto.response.PaymentPlanBnplResponseBodyDto
import spay.sdk.data.dto.response.PaymentTokenResponseBodyDto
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

/**
 * Forwards each request to SPayApi unchanged, except that getSessionStatus replaces null arguments
 * and getIpAddress goes through IpServiceApi.
 */
class SPayRemoteDataSource(
    val api: SPayApi,
    val ipService: IpServiceApi
) : SPayDataSource {

    /**
     * Maps to api.createOtp; a non-2xx reply comes back as a Response with an error body rather
     * than being thrown.
     */
    override suspend fun createOtpSdk(
        authorization: String,
        body: CreateOtpSdkRequestBody
    ): Response<CreateOtpSdkResponseBodyDto> = api.createOtp(
        authorization = authorization,
        body = body
    )

    /**
     * Maps to api.paymentTokenWithPurchase and shares the PaymentTokenResponseBodyDto result with
     * getPaymentTokenWithOrderId, so at this layer the two flows differ only in request body.
     */
    override suspend fun getPaymentTokenWithPurchase(
        authorization: String,
        body: PaymentTokenWithPurchaseRequestBody
    ): Response<PaymentTokenResponseBodyDto> = api.paymentTokenWithPurchase(
        authorization = authorization,
        body = body
    )

    /**
     * Shares the AuthResponseBodyDto result with getAuthWithPurchase; the order-id body type is
     * what selects api.authWithOrderId over api.authWithPurchase.
     */
    override suspend fun getAuthWithOrderId(
        authorization: String,
        body: AuthWithOrderIdRequestBody
    ): Response<AuthResponseBodyDto> = api.authWithOrderId(
        authorization = authorization,
        body = body
    )

    /**
     * Maps to api.confirmOtp; the authorization string passes through as given, with no prefix
     * added and no blank check.
     */
    override suspend fun confirmOtpCode(
        authorization: String,
        body: ConfirmOtpRequestBody
    ): Response<ConfirmOtpResponseBodyDto> = api.confirmOtp(
        authorization = authorization,
        body = body
    )

    override suspend fun getPaymentTokenWithOrderId(
        authorization: String,
        body: PaymentTokenWithOrderIdRequestBody
    ): Response<PaymentTokenResponseBodyDto> = api.paymentTokenWithOrderId(
        authorization = authorization,
        body = body
    )

    /**
     * Calls api.createPaymentOrder, not a method named like this one, and returns its
     * PaymentOrderResponseBodyDto response as is.
     */
    override suspend fun getPaymentOrder(
        authorization: String,
        body: PaymentOrderRequestBody
    ): Response<PaymentOrderResponseBodyDto> = api.createPaymentOrder(
        authorization = authorization,
        body = body
    )

    override suspend fun getAuthWithPurchase(
        authorization: String,
        body: AuthWithPurchaseRequestBody
    ): Response<AuthResponseBodyDto> = api.authWithPurchase(
        authorization = authorization,
        body = body
    )

    /**
     * Example: getSessionStatus(null, "abc") sends authorization "-1" and sessionId "abc". The
     * Unit body means only the status code and headers carry the outcome.
     */
    override suspend fun getSessionStatus(authorization: String?, sessionId: String?): Response<Unit> {
        return api.getSessionStatus(authorization = authorization ?: "-1", sessionId = sessionId ?: "-1")
    }

    /**
     * Both card-list methods return ListOfCardsResponseBodyDto; the request body type alone
     * decides whether api.listCardsWithOrderId or api.listCardsWithPurchase is called.
     */
    override suspend fun getListOfCardsWithOrderId(
        authorization: String,
        body: ListOfCardsWithOrderIdRequestBody
    ): Response<ListOfCardsResponseBodyDto> = api.listCardsWithOrderId(
        authorization = authorization,
        body = body
    )

    override suspend fun getListOfCardsWithPurchase(
        authorization: String,
        body: ListOfCardsWithPurchaseRequestBody
    ): Response<ListOfCardsResponseBodyDto> = api.listCardsWithPurchase(
        authorization = authorization,
        body = body
    )

    /**
     * Same pairing as the card lists: the order-id and purchase variants both yield
     * SessionIdResponseBodyDto.
     */
    override suspend fun getSessionIdWithOrderId(
        authorization: String,
        body: SessionIdWithOrderIdRequestBody
    ): Response<SessionIdResponseBodyDto> = api.sessionIdWithOrderId(
        authorization = authorization,
        body = body
    )

    override suspend fun getSessionIdWithPurchase(
        authorization: String,
        body: SessionIdWithPurchaseRequestBody
    ): Response<SessionIdResponseBodyDto> = api.sessionIdWithPurchase(
        authorization = authorization,
        body = body
    )

    /**
     * Calls api.paymentPlanBnpl; its argument types match the two fields of PaymentBnplPlanParams,
     * so those can be passed straight through.
     */
    override suspend fun getBnplPayPlan(
        authorization: String,
        body: PaymentBnplPlanRequestBody
    ): Response<PaymentPlanBnplResponseBodyDto> = api.paymentPlanBnpl(
        authorization = authorization,
        body = body
    )

    /**
     * Unlike every other method here, this one takes no authorization, and the path goes to fetch
     * positionally and unchanged.
     */
    override suspend fun getIpAddress(): Response<String> {
        // The address is relative to the gateway's base URL, which the SDK's settings choose.
        return ipService.fetch("sdk-api/getIp")
    }

}
