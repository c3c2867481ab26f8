package spay.sdk.domain.model.request

/**
 * Authorizes the customer in a session for an order.
 */
data class AuthWithOrderIdRequestBody(
    val sessionId: String,
    val orderId: String,
)
