/*
 * Stateless singleton function that converts a payment creation response into PaymentInfo2, taking
 * the id from the response and the URL from its nested checkout data.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.PaymentInfo2

internal object EmployeePaymentRepositoryCheckoutDeliveryUrlClosure : (PaymentCreateResponse) -> PaymentInfo2 {
    override fun invoke(response: PaymentCreateResponse): PaymentInfo2 {
        return PaymentInfo2(
            paymentId = response.paymentId,
            url = response.checkoutData.url,
        )
    }
}
