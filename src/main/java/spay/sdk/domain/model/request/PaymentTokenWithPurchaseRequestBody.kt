package spay.sdk.domain.model.request

/**
 * Asks for a payment token of a card for a purchase; isBnplEnabled pays in instalments.
 */
data class PaymentTokenWithPurchaseRequestBody(
    val sessionId: String,
    val orderAmount: Long,
    val paymentId: Int,
    val isBnplEnabled: Boolean,
)
