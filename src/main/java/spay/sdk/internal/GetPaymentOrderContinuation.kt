/*
 * Fetches a payment order and turns the outcome into one payment event for the use case's event
 * handler. It first sends a loading-screen event, then calls the API with the stored authorization
 * and body. It maps success or each failure kind to an event and hands that event to the same
 * handler at the end.
 */
package spay.sdk.internal

import app.di3.GetPaymentOrderUseCase
import app.di3.PaymentOrderParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

internal class GetPaymentOrderContinuation(
    private val getPaymentOrderUseCase: GetPaymentOrderUseCase,
    private val paymentOrderParams: PaymentOrderParams,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun run() {
        // Sent before the network call, so the loading screen is up while the request waits.
        getPaymentOrderUseCase.events.handle(
            PaymentEvent.ShowLoadingScreenEvent(
                paymentOrderError = PaymentOrderError.Loading(0)
            )
        )
        val event = when (val response = getPaymentOrderUseCase.api.getPaymentOrder(
            paymentOrderParams.authorization,
            paymentOrderParams.body
        )
        ) {
            is ContentResponse.Success -> {
                PaymentEvent.HandlePayResultEvent(payResultState = PaymentState.Idle)
            }

            is ContentResponse.Failure -> {
                when (response.error) {
                    is ErrorEntity.ApiError -> {
                        // An API error travels into the result-error screen state, so that screen
                        // can show it.
                        PaymentEvent.HandleExceptionEvent(
                            commonScreenState = BnplUiState.ShowPayResultError(
                                response.error
                            )
                        )
                    }

                    ErrorEntity.BadRequest -> {
                        PaymentEvent.HandlePayResultEvent(
                            payResultState = PaymentState.Error(
                                errorEntity = response.error
                            )
                        )
                    }

                    // Timeouts and unknown results are not final: the retry block runs on the
                    // dispatcher, and whatever it returns becomes the event handled below.
                    ErrorEntity.TimeOut, ErrorEntity.UnknownApiResult -> {
                        withContext(
                            dispatcher,
                            RetryPaymentOrderCoroutine(
                                getPaymentOrderUseCase,
                                paymentOrderParams,
                                dispatcher
                            )
                        )
                    }

                    else -> {
                        // Any other error kind gets generic unknown-error content instead of the
                        // error itself.
                        PaymentEvent.HandleExceptionEvent(UnknownErrorContent.create())
                    }
                }
            }
        }
        // Runs only after the when has produced an event, including after a retry finishes.
        getPaymentOrderUseCase.events.handle(event)
    }
}
