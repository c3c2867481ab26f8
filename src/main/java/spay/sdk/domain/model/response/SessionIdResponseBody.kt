package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The payment session that the gateway opened for an order.
 */
data class SessionIdResponseBody(
    @SerializedName("sessionId") val sessionId: String,
)
