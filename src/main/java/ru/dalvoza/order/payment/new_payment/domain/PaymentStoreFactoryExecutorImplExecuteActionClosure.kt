/*
 * Callback for a loaded list of payment options. It publishes StateRestored carrying a
 * ChoosePaymentOptionState built from the list, the captured orderIsNotPaidYet flag and a QR flag.
 */
package ru.dalvoza.order.payment.new_payment.domain

import app.checkout.payment.OrderPaymentOption
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteActionClosure(
    private val executorImpl: ExecutorImpl,
    private val state: PaymentState,
) : (List<OrderPaymentOption>) -> Unit {
    override fun invoke(list: List<OrderPaymentOption>) {
        // The cast throws unless the captured state is PreparePaymentOptionsState. An empty list
        // gives false for the QR flag.
        executorImpl.publishMessage(PaymentStoreFactory.Msg.StateRestored(PaymentState.ChoosePaymentOptionState(
                list,
                (state as PaymentState.PreparePaymentOptionsState).orderIsNotPaidYet,
                // true when at least one option is paid by QR
                list.any {
                    it.paymentType.action == PaymentAction.QR
                }
        )))
    }
}
