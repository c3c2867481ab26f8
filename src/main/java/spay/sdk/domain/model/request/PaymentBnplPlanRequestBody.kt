package spay.sdk.domain.model.request

/**
 * Asks for the instalment plan of an order.
 */
data class PaymentBnplPlanRequestBody(
    val sessionId: String,
    val orderId: String,
)
