package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The cards that the gateway offers for paying an order, and whose they are.
 */
data class ListOfCardsResponseBody(
    @SerializedName("paymentToolInfo") val paymentToolInfo: List<PaymentToolInfo>?,
    @SerializedName("userInfo") val userInfo: UserInfo? = null,
)
