package spay.sdk.domain.model.request

/**
 * Asks for a payment token of a card for an order; isBnplEnabled pays in instalments.
 */
data class PaymentTokenWithOrderIdRequestBody(
    val sessionId: String,
    val orderId: String,
    val paymentId: Int,
    val isBnplEnabled: Boolean,
)
