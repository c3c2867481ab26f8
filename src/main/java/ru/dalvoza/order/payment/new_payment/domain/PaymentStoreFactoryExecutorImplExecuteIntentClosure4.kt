/*
 * Turns a boolean outcome into a single ShowResultEffect label, built from the factory's payment
 * info: Success for true and Cancelled for false. No message is published and no action is
 * dispatched for either value.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplExecuteIntentClosure4(
    private val executorImpl: ExecutorImpl,
    private val factory: PaymentStoreFactory,
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        executorImpl.publishLabel(
            PaymentEffect.ShowResultEffect(
                if (b) {
                    PaymentResult.Success(
                        factory.paymentInfo
                    )
                } else {
                    PaymentResult.Cancelled(
                        factory.paymentInfo
                    )
                }
            )
        )
    }
}
