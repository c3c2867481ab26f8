/*
 * Success callback for the URL payment path. It publishes OpenLinkEffect with the link's URL, then
 * ShowResultEffect with AwaitPayment for the factory's payment info. Label subscribers receive
 * them in that order, with the open-link effect first.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentInfo2 as PaymentLink
import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure3(
    private val executorImpl: ExecutorImpl,
    private val factory: PaymentStoreFactory,
) : (PaymentLink) -> Unit {
    override fun invoke(info: PaymentLink) {
        executorImpl.publishLabel(PaymentEffect.OpenLinkEffect(info.url))
        executorImpl.publishLabel(
            PaymentEffect.ShowResultEffect(
                PaymentResult.AwaitPayment(
                    factory.paymentInfo
                )
            )
        )
    }
}
