package paymentoption

import app.checkout.payment.OrderPaymentOption
import app.checkout.payment.PaymentOption
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderId
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.payment.PaymentFlowType

/** The cart's payment option as the payment method of an order. */
fun PaymentOption.toPaymentMethod(): OrderPaymentOption = OrderPaymentOption(
    id, available, name, description, errorText, iconUrl, paymentType,
    discountPercent, total, totalBeforeDiscount, optionDiscountAmount, payNow,
)

/** The payment of a created [order] by [paymentMethod]. */
fun createOrderPayment(order: Order, paymentMethod: OrderPaymentOption): PaymentInfo = PaymentInfo(
    OrderId(order.id),
    order.number,
    order.amountToPay,
    order.deliveryType,
    order.availablePaymentOptions,
    paymentMethod,
    PaymentFlowType.OrderFlow(OrderId(order.id), order.number),
)
