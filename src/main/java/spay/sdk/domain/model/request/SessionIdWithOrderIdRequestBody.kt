package spay.sdk.domain.model.request

/**
 * Opens a payment session for an order.
 */
data class SessionIdWithOrderIdRequestBody(
    val merchantLogin: String,
    val orderId: String,
)
