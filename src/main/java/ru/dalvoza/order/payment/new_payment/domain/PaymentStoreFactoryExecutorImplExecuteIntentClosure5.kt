/*
 * Rolls back to the state captured at construction and then publishes the error as ErrorReceived.
 * Swapping the two calls would apply the error before the rollback replaces the state.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure5(
    private val executorImpl: ExecutorImpl,
    private val state: PaymentState,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        executorImpl.publishMessage(PaymentStoreFactory.Msg.StateRestored(state))
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(e))
    }
}
