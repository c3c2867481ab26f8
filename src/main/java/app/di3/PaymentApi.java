/*
 * Declares the payment operations, each in Kotlin's suspend form: a trailing Continuation and an
 * Object return holding either the result or the suspension marker. Every call except getIpAddress
 * takes a requestId string first, and each result is wrapped in ContentResponse. Auth, payment
 * token, card list and session id each come in two variants, one taking an order id body and one
 * taking a purchase body. PresenterFactory2 passes an instance to SPayInteractorHolder.
 */
package app.di3;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody;
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody;
import spay.sdk.domain.model.request.ConfirmOtpRequestBody;
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody;
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody;
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody;
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody;
import spay.sdk.domain.model.request.PaymentOrderRequestBody;
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody;
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody;
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody;
import spay.sdk.domain.model.request.SessionIdWithPurchaseRequestBody;
import spay.sdk.domain.model.response.AuthResponseBody;
import spay.sdk.domain.model.response.ContentResponse;
import spay.sdk.domain.model.response.ListOfCardsResponseBody;
import spay.sdk.domain.model.response.PaymentOrderResponseBody;
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody;
import spay.sdk.domain.model.response.PaymentTokenResponseBody;
import spay.sdk.domain.model.response.SessionIdResponseBody;
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody;
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody;

public interface PaymentApi {
    Object createOtpSdk(@NotNull String requestId, @NotNull CreateOtpSdkRequestBody createOtpSdkRequestBody, @NotNull Continuation<? super ContentResponse<CreateOtpSdkResponseBody>> continuation);

    /**
     * Shares PaymentTokenResponseBody with getPaymentTokenWithOrderId, so both variants are
     * handled with one response type.
     */
    Object getPaymentTokenWithPurchase(@NotNull String requestId, @NotNull PaymentTokenWithPurchaseRequestBody paymentTokenWithPurchaseRequestBody, @NotNull Continuation<? super ContentResponse<PaymentTokenResponseBody>> continuation);

    /**
     * Like getAuthWithPurchase, resolves to AuthResponseBody; only the request body differs.
     */
    Object getAuthWithOrderId(@NotNull String requestId, @NotNull AuthWithOrderIdRequestBody authWithOrderIdRequestBody, @NotNull Continuation<? super ContentResponse<AuthResponseBody>> continuation);

    Object confirmOtpCode(@NotNull String requestId, @NotNull ConfirmOtpRequestBody confirmOtpRequestBody, @NotNull Continuation<? super ContentResponse<ConfirmOtpResponseBody>> continuation);

    Object getPaymentTokenWithOrderId(@NotNull String requestId, @NotNull PaymentTokenWithOrderIdRequestBody paymentTokenWithOrderIdRequestBody, @NotNull Continuation<? super ContentResponse<PaymentTokenResponseBody>> continuation);

    /**
     * Has a single variant, unlike the paired calls, and resolves to PaymentOrderResponseBody.
     */
    Object getPaymentOrder(@NotNull String requestId, @NotNull PaymentOrderRequestBody paymentOrderRequestBody, @NotNull Continuation<? super ContentResponse<PaymentOrderResponseBody>> continuation);

    Object getAuthWithPurchase(@NotNull String requestId, @NotNull AuthWithPurchaseRequestBody authWithPurchaseRequestBody, @NotNull Continuation<? super ContentResponse<AuthResponseBody>> continuation);

    /**
     * Takes a plain id string besides requestId, and its content is Unit, so callers inspect the
     * ContentResponse wrapper rather than a body.
     */
    Object getSessionStatus(@NotNull String requestId, @NotNull String id, @NotNull Continuation<? super ContentResponse<Unit>> continuation);

    /**
     * Both card list variants resolve to ListOfCardsResponseBody.
     */
    Object getListOfCardsWithOrderId(@NotNull String requestId, @NotNull ListOfCardsWithOrderIdRequestBody listOfCardsWithOrderIdRequestBody, @NotNull Continuation<? super ContentResponse<ListOfCardsResponseBody>> continuation);

    Object getListOfCardsWithPurchase(@NotNull String requestId, @NotNull ListOfCardsWithPurchaseRequestBody listOfCardsWithPurchaseRequestBody, @NotNull Continuation<? super ContentResponse<ListOfCardsResponseBody>> continuation);

    /**
     * Both session id variants resolve to SessionIdResponseBody.
     */
    Object getSessionIdWithOrderId(@NotNull String requestId, @NotNull SessionIdWithOrderIdRequestBody sessionIdWithOrderIdRequestBody, @NotNull Continuation<? super ContentResponse<SessionIdResponseBody>> continuation);

    Object getSessionIdWithPurchase(@NotNull String requestId, @NotNull SessionIdWithPurchaseRequestBody sessionIdWithPurchaseRequestBody, @NotNull Continuation<? super ContentResponse<SessionIdResponseBody>> continuation);

    Object getBnplPayPlan(@NotNull String requestId, @NotNull PaymentBnplPlanRequestBody paymentBnplPlanRequestBody, @NotNull Continuation<? super ContentResponse<PaymentPlanBnplResponseBody>> continuation);

    /**
     * Takes no requestId or body; its content is a plain String.
     */
    Object getIpAddress(@NotNull Continuation<? super ContentResponse<String>> continuation);
}
