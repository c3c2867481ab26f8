/*
 * Identifies which kind of payment is running, an order or a courier delivery, as a Parcelable
 * value.
 */
package ru.dalvoza.domain.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.order.OrderId

sealed interface PaymentFlowType : Parcelable {

    @Parcelize
    data class OrderFlow(
        val orderId: OrderId,
        val orderNumber: String,
    ) : PaymentFlowType {
        override fun toString() =
            "Order(orderId=$orderId, orderNumber=$orderNumber)"

    }

    @Parcelize
    data class CourierDeliveryFlow(
        val deliveryId: String,
        val orderNumber: String,
    ) : PaymentFlowType {
        override fun toString() =
            "CourierDelivery(deliveryId=$deliveryId, orderNumber=$orderNumber)"
    }
}
