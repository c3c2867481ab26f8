/*
 * Suspend function object that re-runs a payment order request with a retry counter kept on the
 * use case. Once retryCount reaches 3 it returns RetryLimitReached instead of executing, and every
 * earlier call increments the counter and executes.
 */
package spay.sdk.internal

import app.di3.GetPaymentOrderUseCase
import app.di3.PaymentOrderParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

internal class RetryPaymentOrderCoroutine(
    private val retryState: GetPaymentOrderUseCase,
    private val request: PaymentOrderParams,
    private val dispatcher: CoroutineDispatcher
) : suspend (CoroutineScope) -> PaymentEvent {
    override suspend fun invoke(scope: CoroutineScope): PaymentEvent {
        return if (retryState.retryCount >= 3) {
            PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.RetryLimitReached)
        } else {
            retryState.retryCount++
            retryState.execute(request, dispatcher)
            // awaitCancellation never returns normally, so this branch produces no event and
            // suspends until the scope is cancelled.
            awaitCancellation()
        }
    }
}
