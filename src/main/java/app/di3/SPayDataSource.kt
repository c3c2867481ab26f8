/*
 * Declares the payment gateway's calls as suspend functions. Each call takes an authorization
 * token and a request body and returns the raw Retrofit Response, so callers read the status and
 * body themselves, for example with the isSuccess extension, which wants a 2xx status and a
 * non-null body. Most steps come in two forms: one keyed by an existing order id and one built
 * from purchase data. A flow picks one form per step and uses it for the auth, session id, card
 * list and payment token calls. The OTP calls, the payment order, the BNPL plan, the session
 * status and the IP address each have a single form.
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
 * The payment gateway's calls as raw HTTP answers.
 */
interface SPayDataSource {
    /**
     * Creates an OTP on the gateway's side. The customer's code is later sent to confirmOtpCode.
     */
    suspend fun createOtpSdk(token: String, body: CreateOtpSdkRequestBody): Response<CreateOtpSdkResponseBodyDto>
    suspend fun getPaymentTokenWithPurchase(token: String, body: PaymentTokenWithPurchaseRequestBody): Response<PaymentTokenResponseBodyDto>
    /**
     * The order id form of auth; getAuthWithPurchase is its purchase data form.
     */
    suspend fun getAuthWithOrderId(token: String, body: AuthWithOrderIdRequestBody): Response<AuthResponseBodyDto>
    suspend fun confirmOtpCode(token: String, body: ConfirmOtpRequestBody): Response<ConfirmOtpResponseBodyDto>
    suspend fun getPaymentTokenWithOrderId(token: String, body: PaymentTokenWithOrderIdRequestBody): Response<PaymentTokenResponseBodyDto>
    /**
     * Submits the payment order. It has a single form because the body carries the order data.
     */
    suspend fun getPaymentOrder(token: String, body: PaymentOrderRequestBody): Response<PaymentOrderResponseBodyDto>
    suspend fun getAuthWithPurchase(token: String, body: AuthWithPurchaseRequestBody): Response<AuthResponseBodyDto>
    /**
     * The only call whose token and session id may be null. Its body type is Unit, so callers read
     * the status and not the content.
     */
    suspend fun getSessionStatus(token: String?, sessionId: String?): Response<Unit>
    /**
     * The order id form of the card list; getListOfCardsWithPurchase below is the purchase data
     * form.
     */
    suspend fun getListOfCardsWithOrderId(token: String, body: ListOfCardsWithOrderIdRequestBody): Response<ListOfCardsResponseBodyDto>
    suspend fun getListOfCardsWithPurchase(token: String, body: ListOfCardsWithPurchaseRequestBody): Response<ListOfCardsResponseBodyDto>
    /**
     * The two session id forms differ only in their request body type.
     */
    suspend fun getSessionIdWithOrderId(token: String, body: SessionIdWithOrderIdRequestBody): Response<SessionIdResponseBodyDto>
    suspend fun getSessionIdWithPurchase(token: String, body: SessionIdWithPurchaseRequestBody): Response<SessionIdResponseBodyDto>
    /**
     * Fetches the BNPL payment plan for the body's data.
     */
    suspend fun getBnplPayPlan(token: String, body: PaymentBnplPlanRequestBody): Response<PaymentPlanBnplResponseBodyDto>
    /**
     * Takes no token or body and gives the address as a String body.
     */
    suspend fun getIpAddress(): Response<String>
}
