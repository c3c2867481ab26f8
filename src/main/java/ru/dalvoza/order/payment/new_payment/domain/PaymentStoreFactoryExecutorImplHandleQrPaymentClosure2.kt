/*
 * Success callback for a created payment link. It publishes PaymentCreated with the link's payment
 * id, the option title and the link's URL.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentInfo2 as PaymentLink
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory.ExecutorImpl

internal class PaymentStoreFactoryExecutorImplHandleQrPaymentClosure2(
    private val executorImpl: ExecutorImpl,
    private val titleOption: String?,
) : (PaymentLink) -> Unit {

    override fun invoke(info: PaymentLink) {
        // A null title becomes an empty string, so PaymentCreated never receives null for it from
        // here.
        executorImpl.publishMessage(
            PaymentStoreFactory.Msg.PaymentCreated(
                info.paymentId,
                titleOption ?: "",
                info.url
            )
        )
    }
}
