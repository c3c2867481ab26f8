package spay.sdk.domain.model.request

/**
 * Opens a payment session for a purchase.
 */
data class SessionIdWithPurchaseRequestBody(
    val merchantLogin: String,
    val orderAmount: Long,
)
