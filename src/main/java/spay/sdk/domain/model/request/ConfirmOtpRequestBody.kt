package spay.sdk.domain.model.request

/**
 * The OTP code that the customer typed.
 */
data class ConfirmOtpRequestBody(
    val sessionId: String,
    val otpCode: String,
)
