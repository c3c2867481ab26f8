package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The gateway's answer to paying an order.
 */
data class PaymentOrderResponseBody(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("status") val status: String?,
)
