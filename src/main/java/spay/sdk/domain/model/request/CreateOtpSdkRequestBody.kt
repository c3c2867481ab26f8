package spay.sdk.domain.model.request

/**
 * Asks the gateway to send an OTP code for the session's payment.
 */
data class CreateOtpSdkRequestBody(
    val sessionId: String,
    val orderId: String,
)
