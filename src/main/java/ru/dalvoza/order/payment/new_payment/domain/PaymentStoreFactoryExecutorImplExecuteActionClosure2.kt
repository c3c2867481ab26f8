/*
 * Error callback that wraps any Throwable in an ErrorReceived message and publishes it through the
 * executor.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteActionClosure2(
    private val executorImpl: ExecutorImpl,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(e))
    }
}
