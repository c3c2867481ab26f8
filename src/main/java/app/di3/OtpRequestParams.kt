package app.di3

/**
 * The OTP code that the customer typed, for the session and phone that it was sent to, and the
 * time left on the code's timer.
 */
data class OtpRequestParams(
    val authorization: String,
    val sessionId: String,
    val code: String,
    val phoneNumber: String,
    val timerTime: Long,
)
