/*
 * Stateless singleton function that converts a payment confirmation into PaymentInfo2, copying its
 * payment id and URL unchanged.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.PaymentInfo2

internal object CustomerPaymentRepositoryCheckoutUrlClosure : (PaymentConfirmation) -> PaymentInfo2 {
    override fun invoke(response: PaymentConfirmation): PaymentInfo2 {
        return PaymentInfo2(
            paymentId = response.paymentId,
            url = response.url,
        )
    }
}
