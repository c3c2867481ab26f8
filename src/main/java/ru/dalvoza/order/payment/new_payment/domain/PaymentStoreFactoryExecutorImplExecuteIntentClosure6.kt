/*
 * On true it publishes a Success result label for the factory's payment info. On false it
 * publishes no label; it only sends StateRestored with the captured state, returning the store to
 * where it was.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure6(
    private val executorImpl: ExecutorImpl,
    private val factory: PaymentStoreFactory,
    private val state: PaymentState,
) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        if (b) {
            executorImpl.publishLabel(
                PaymentEffect.ShowResultEffect(
                    PaymentResult.Success(
                        factory.paymentInfo
                    )
                )
            )
        } else {
            // A false outcome is not treated as an error here; no ErrorReceived is published.
            executorImpl.publishMessage(PaymentStoreFactory.Msg.StateRestored(state))
        }
    }
}
