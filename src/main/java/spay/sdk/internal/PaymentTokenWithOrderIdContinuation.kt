/*
 * Requests a payment token for an order and turns the repository response into reducer events,
 * after first sending a loading-screen event. An API error with BNPL on triggers one retry with
 * BNPL off. An API error with BNPL off becomes an error result. Timeouts and unknown errors become
 * exception events. Success becomes a result that carries whether BNPL was asked for. The shared
 * Ref carries that flag from the failed attempt into the retry's success event.
 */
package spay.sdk.internal

import app.di3.PaymentProcessor
import app.di3.PaymentTokenWithOrderIdParams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentTokenResponseBody

internal class PaymentTokenWithOrderIdContinuation(
    private val dependencies: PaymentProcessor,
    private val request: PaymentTokenWithOrderIdParams,
    private val bnplRequested: Ref.BooleanRef,
    private val scope: CoroutineDispatcher,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        dependencies.sPaySdkReducer.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.Loading(0)))
        val response = dependencies.sPayRepository.getPaymentTokenWithOrderId(request.authorization, request.body)
        when (response) {
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> {
                    // With BNPL already off, an API error ends the flow as an error result. The
                    // retried body always has BNPL off, so the retry cannot repeat.
                    if (!request.body.isBnplEnabled) {
                        dependencies.sPaySdkReducer.handle(
                            PaymentEvent.HandlePayTokenResultEvent(PaymentResult2.Error(response.error))
                        )
                        return
                    }
                    // Repeats the request with BNPL switched off and remembers that BNPL was asked for.
                    bnplRequested.element = true
                    // copy keeps every other body field unchanged.
                    val body = request.body.copy(isBnplEnabled = false)
                    val paymentTokenRequest = PaymentTokenWithOrderIdParams(request.authorization, body)
                    // The retry runs in the same coroutine and sends its own loading event before
                    // its request.
                    PaymentTokenWithOrderIdContinuation(dependencies, paymentTokenRequest, bnplRequested, scope).invoke(launchScope)
                }
                ErrorEntity.TimeOut -> dependencies.sPaySdkReducer.handle(
                    PaymentEvent.HandleExceptionEvent(BnplUiState.TimeoutException())
                )
                ErrorEntity.Unknown -> dependencies.sPaySdkReducer.handle(
                    PaymentEvent.HandleExceptionEvent(UnknownErrorContent.unknownError())
                )
                else -> dependencies.sPaySdkReducer.handle(
                    PaymentEvent.HandleExceptionEvent(UnknownErrorContent.fallbackError())
                )
            }
            is ContentResponse.Success -> {
                // A success with null data throws a NullPointerException here and sends no result.
                val body: PaymentTokenResponseBody = response.data!!
                dependencies.sPaySdkReducer.handle(
                    PaymentEvent.HandlePayTokenResultEvent(
                        PaymentResult2.Success(body, bnplRequested.element)
                    )
                )
            }
        }
    }
}
