/*
 * Error callback that first returns the store to the state captured when the closure was built,
 * then publishes the error. The error message is therefore applied on top of that restored state.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure(
    private val executorImpl: ExecutorImpl,
    private val state: PaymentState,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        executorImpl.publishMessage(PaymentStoreFactory.Msg.StateRestored(state))
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(e))
    }
}
