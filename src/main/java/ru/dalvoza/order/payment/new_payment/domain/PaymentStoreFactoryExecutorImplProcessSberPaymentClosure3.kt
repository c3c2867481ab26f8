/*
 * Success callback for the checkoutSberbank flow. It publishes OpenSberbankEffect with the
 * returned settings, then ShowResultEffect with AwaitPayment for the factory's payment info. A
 * label subscriber therefore gets the settings before the awaiting-result effect.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplProcessSberPaymentClosure3(
    private val executorImpl: ExecutorImpl,
    private val factory: PaymentStoreFactory,
) : (SberbankPaymentSettings) -> Unit {
    override fun invoke(settings: SberbankPaymentSettings) {
        executorImpl.publishLabel(PaymentEffect.OpenSberbankEffect(settings))
        executorImpl.publishLabel(
            PaymentEffect.ShowResultEffect(
                PaymentResult.AwaitPayment(
                    factory.paymentInfo
                )
            )
        )
    }
}
