/*
 * Completes once the payment flow reports a paid order, restarting the flow after each unpaid
 * result.
 */
package ru.dalvoza.domain.payment

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.InputSource

class AwaitPaymentSuccess(
    private val isPaymentSuccess: PaymentFlowUseCase
) : InputSource<AwaitPaymentSuccess.Params>() {

    class Params(
        val paymentFlowType: PaymentFlowType,
        val timeoutSeconds: Long,
    )

    override fun produce(input: Params): Completable {
        /**
         * The timeout comes before repeat, so it applies to each run: a run silent for
         * timeoutSeconds fails the whole Completable, and takeUntil stops after the first true.
         */
        return isPaymentSuccess.startPaymentFlow(input.paymentFlowType)
            .toObservable()
            .timeout(input.timeoutSeconds, TimeUnit.SECONDS)
            .repeat()
            .takeUntil { isOrderPaid: Boolean -> isOrderPaid }
            .ignoreElements()
    }
}
