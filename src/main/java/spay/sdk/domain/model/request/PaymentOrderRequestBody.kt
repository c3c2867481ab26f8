package spay.sdk.domain.model.request

/**
 * Pays an order with the payment token of the chosen card.
 */
data class PaymentOrderRequestBody(
    val purchaseId: String,
    val merchantLogin: String?,
    val orderId: String?,
    val paymentToken: String?,
    val metadata: Map<String, String?>,
)
