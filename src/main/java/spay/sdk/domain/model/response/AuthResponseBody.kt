package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The gateway's answer to an authorization: the session it opened.
 */
data class AuthResponseBody(
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("isOtpNeed") val isOtpNeed: Boolean? = null,
)
