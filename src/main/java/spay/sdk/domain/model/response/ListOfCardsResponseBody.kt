package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The cards that the gateway offers for paying an order, whose they are, and the merchant paid.
 */
data class ListOfCardsResponseBody(
    @SerializedName("paymentToolInfo") val paymentToolInfo: List<PaymentToolInfo>?,
    @SerializedName("userInfo") val userInfo: UserInfo? = null,
    @SerializedName("merchantName") val merchantName: String? = null,
    @SerializedName("merchantLogoUrl") val merchantLogoUrl: String? = null,
    @SerializedName("orderAmount") val orderAmount: OrderAmount? = null,
)
