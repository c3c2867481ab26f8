/*
 * On failure it restores the captured state, then publishes ErrorReceived. The same order applies
 * as elsewhere: the rollback lands first, and the error follows on the restored state.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure3(
    private val executorImpl: ExecutorImpl,
    private val state: PaymentState,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        executorImpl.publishMessage(PaymentStoreFactory.Msg.StateRestored(state))
        executorImpl.publishMessage(PaymentStoreFactory.Msg.ErrorReceived(e))
    }
}
