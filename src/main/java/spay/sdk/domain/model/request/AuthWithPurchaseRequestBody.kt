package spay.sdk.domain.model.request

/**
 * Authorizes the customer in a session for a purchase.
 */
data class AuthWithPurchaseRequestBody(
    val sessionId: String,
    val orderAmount: Long,
)
