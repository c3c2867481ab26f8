package spay.sdk.domain.model.response.otp

import com.google.gson.annotations.SerializedName

/**
 * The gateway's answer to an OTP code: its result code and text.
 */
data class ConfirmOtpResponseBody(
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("errorDescription") val errorDescription: String?,
)
