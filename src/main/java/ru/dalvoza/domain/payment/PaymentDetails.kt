/*
 * Models the payment requests as a sealed family: one carries an order id, the other a delivery
 * id, and both share the order number, amount due and chosen payment option behind the common
 * interface.
 */
package ru.dalvoza.domain.payment

import app.checkout.payment.OrderPaymentOption
import ru.dalvoza.domain.order.OrderId

/**
 * Being sealed, a `when` over the two variants below needs no else branch.
 */
sealed interface PaymentDetails {

    val orderNumber: String
    val toPay: Double
    val paymentOption: OrderPaymentOption

    data class OrderPaymentDetails(
        val orderId: OrderId,
        override val orderNumber: String,
        override val toPay: Double,
        override val paymentOption: OrderPaymentOption,
    ) : PaymentDetails {
        /**
         * Hand-written, so the log label reads "Order(...)" rather than the class name.
         */
        override fun toString() =
            "Order(orderId=$orderId, orderNumber=$orderNumber, toPay=$toPay, paymentOption=$paymentOption)"
    }

    data class CourierDeliveryPaymentDetails(
        val deliveryId: String,
        override val orderNumber: String,
        override val toPay: Double,
        override val paymentOption: OrderPaymentOption,
    ) : PaymentDetails {
        /**
         * Labelled "CourierDelivery(...)" to match the naming of PaymentFlowType's variants.
         */
        override fun toString() =
            "CourierDelivery(deliveryId=$deliveryId, orderNumber=$orderNumber, toPay=$toPay, paymentOption=$paymentOption)"
    }
}
