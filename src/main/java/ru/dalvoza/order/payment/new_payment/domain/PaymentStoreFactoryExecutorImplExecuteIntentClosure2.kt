/*
 * Handles a boolean outcome. True publishes a ShowResultEffect label with Success for the
 * factory's payment info. False publishes LoadingChanged(true) and dispatches Reset to start over.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure2(
    private val executorImpl: ExecutorImpl,
    private val factory: PaymentStoreFactory,
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            executorImpl.publishLabel(
                PaymentEffect.ShowResultEffect(
                    PaymentResult.Success(factory.paymentInfo)
                )
            )
        } else {
            // Loading is switched on before Reset is dispatched, so it is already set when Reset
            // is handled.
            executorImpl.publishMessage(PaymentStoreFactory.Msg.LoadingChanged(true))
            executorImpl.dispatchAction(PaymentStoreFactory.Action.Reset)
        }
    }
}
