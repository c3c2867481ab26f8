/*
 * execute returns at once; the run goes on in a coroutine on the given dispatcher and is carried
 * out by GetPaymentOrderContinuation with this use case.
 */
package app.di3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import spay.sdk.internal.GetPaymentOrderContinuation

/**
 * Pays an order: each run goes to the gateway in the use case's own scope and tells its outcome to
 * [events]; [retryCount] counts the runs started again after a timeout.
 */
internal class GetPaymentOrderUseCase(
    val api: PaymentApi,
    val events: ActionHandler,
) {
    var retryCount = 0

    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later execute calls still
     * start.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun execute(params: PaymentOrderParams, dispatcher: CoroutineDispatcher) {
        scope.launch(dispatcher) { GetPaymentOrderContinuation(this@GetPaymentOrderUseCase, params, dispatcher).run() }
    }
}
