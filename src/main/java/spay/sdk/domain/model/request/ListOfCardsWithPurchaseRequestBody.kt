package spay.sdk.domain.model.request

/**
 * Asks for the customer's cards for a purchase; priorityCardOnly asks for the main card only.
 */
data class ListOfCardsWithPurchaseRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val orderAmount: Long,
    val priorityCardOnly: Boolean?,
)
