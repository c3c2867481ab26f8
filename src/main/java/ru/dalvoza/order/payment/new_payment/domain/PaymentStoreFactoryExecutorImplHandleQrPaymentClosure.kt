/*
 * Error callback for the QR payment path. It calls resetPayment before publishing ErrorReceived,
 * so the error is published after the reset.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplHandleQrPaymentClosure(
    private val executorImpl: ExecutorImpl,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        executorImpl.resetPayment()
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(err))
    }
}
