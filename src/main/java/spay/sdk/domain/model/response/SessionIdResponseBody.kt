package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The payment session that the gateway opened for an order.
 */
data class SessionIdResponseBody(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("isBnplEnabled") val isBnplEnabled: Boolean? = null,
    @SerializedName("refreshTokenIsActive") val refreshTokenIsActive: Boolean? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("nonce") val nonce: String? = null,
)
