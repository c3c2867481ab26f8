/*
 * Error callback for the checkoutSberbank flow. It reports the error to ErrorReporter, calls
 * resetPayment, then publishes ErrorReceived, in that order.
 */
package ru.dalvoza.order.payment.new_payment.domain

import logging.ErrorReporter
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplProcessSberPaymentClosure2(
    private val executorImpl: ExecutorImpl,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ErrorReporter.report(e)
        executorImpl.resetPayment()
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(e))
    }
}
