/*
 * Turns a payment flow plus the user's chosen option and amount into the matching PaymentDetails
 * variant.
 */
package ru.dalvoza.domain.payment

import app.checkout.payment.OrderPaymentOption

/**
 * Each flow variant keeps its own id, so OrderFlow yields OrderPaymentDetails and
 * CourierDeliveryFlow yields CourierDeliveryPaymentDetails, with orderNumber copied over
 * unchanged.
 */
fun PaymentFlowType.toPaymentDetails(paymentOption: OrderPaymentOption, toPay: Double) =
    when (this) {
        is PaymentFlowType.OrderFlow -> PaymentDetails.OrderPaymentDetails(
            orderId = orderId,
            orderNumber = orderNumber,
            toPay = toPay,
            paymentOption = paymentOption,
        )
        is PaymentFlowType.CourierDeliveryFlow -> PaymentDetails.CourierDeliveryPaymentDetails(
            deliveryId = deliveryId,
            orderNumber = orderNumber,
            toPay = toPay,
            paymentOption = paymentOption,
        )
    }
