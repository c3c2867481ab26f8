/*
 * Completion callback that publishes Dismiss first and only then dispatches the Reset action, so
 * the message goes out before Reset is handled.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteActionClosure3(
    private val executorImpl: ExecutorImpl,
) : () -> Unit {
    override fun invoke() {
        executorImpl.publishMessage(PaymentStoreFactory.Msg.Dismiss)
        executorImpl.dispatchAction(PaymentStoreFactory.Action.Reset)
    }
}
