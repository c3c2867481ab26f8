/*
 * Error callback for the URL payment path. Every error is published as ErrorReceived. resetPayment
 * runs first only when the error is not a ForbiddenException, so a forbidden error leaves the
 * payment untouched.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure2(
    private val executorImpl: ExecutorImpl,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        if (err !is ForbiddenException) {
            executorImpl.resetPayment()
        }
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(err))
    }
}
