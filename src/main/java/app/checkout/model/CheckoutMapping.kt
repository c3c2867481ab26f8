/*
 * Maps domain payment details onto a parcelable checkout target; order ids are unwrapped to their
 * string value, and the other fields pass through unchanged.
 */
package app.checkout.model

import ru.dalvoza.domain.payment.PaymentDetails

fun PaymentDetails.toCheckoutTarget(): CheckoutTarget {
    // With no else branch, this when compiles only while these two subtypes cover every case.
    return when (this) {
        is PaymentDetails.OrderPaymentDetails -> CheckoutTarget.Order(
            orderId = orderId.value,
            orderNumber = orderNumber,
            toPay = toPay,
            paymentOption = paymentOption,
        )

        is PaymentDetails.CourierDeliveryPaymentDetails -> CheckoutTarget.CourierDelivery(
            deliveryId = deliveryId,
            orderNumber = orderNumber,
            toPay = toPay,
            paymentOption = paymentOption,
        )
    }
}
