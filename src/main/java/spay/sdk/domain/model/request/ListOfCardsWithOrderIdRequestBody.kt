package spay.sdk.domain.model.request

/**
 * Asks for the customer's cards for an order; priorityCardOnly asks for the main card only.
 */
data class ListOfCardsWithOrderIdRequestBody(
    val sessionId: String,
    val orderId: String,
    val merchantLogin: String,
    val priorityCardOnly: Boolean?,
)
