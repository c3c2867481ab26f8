package ru.dalvoza.domain.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.checkout.payment.OrderPaymentOption
import ru.dalvoza.domain.payment.PaymentFlowType

/**
 * Информация об оплате.
 */
@Parcelize
class PaymentInfo(
    val orderId: OrderId,
    val orderNumber: String,
    val totalAmount: Double,
    val deliveryType: OrderDeliveryType,
    val availablePaymentOptions: List<OrderPaymentOption>,
    val selectedPaymentOption: OrderPaymentOption?,
    val flowType: PaymentFlowType,
) : Parcelable
