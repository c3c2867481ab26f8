package spay.sdk.domain.model

/** A payment of an order by the chosen card: the merchant's API key and login, the order, the card's payment token. */
data class PaymentModel(
    val authorization: String,
    val merchantLogin: String?,
    val orderId: String?,
    val paymentToken: String?,
)
