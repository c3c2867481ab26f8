package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The payment token that the gateway issues for the chosen card.
 */
data class PaymentTokenResponseBody(
    @SerializedName("paymentToken") val paymentToken: String?,
)
