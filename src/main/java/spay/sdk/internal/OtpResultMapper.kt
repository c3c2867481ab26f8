/*
 * Maps the gateway's error code on an OTP confirmation to a result the screen can show. The phone
 * number is carried along for the success, wrong-code, expired and exhausted cases.
 */
package spay.sdk.internal

import app.di3.UiText
import spay.sdk.R
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody

/** The gateway's result codes of an OTP code. */
internal object OtpResultCode {
    const val SUCCESS = "0"
    const val WRONG_CODE = "OTP_WRONG_CODE"
    const val LIFETIME_EXPIRED = "OTP_LIFETIME_EXPIRED"
    const val ATTEMPTS_EXHAUSTED = "OTP_ATTEMPTS_EXHAUSTED"
    const val VALIDATION_ERROR = "OTP_VALIDATION_ERROR"
}

/**
 * What the gateway's answer to an OTP code means for the customer with [phoneNumber]: confirmed,
 * or the error that the OTP screen shows.
 */
internal fun ConfirmOtpResponseBody.toOneTimePasswordStatus(phoneNumber: String): OtpResult {
    // Every message is a string resource with no format arguments.
    fun text(resId: Int): UiText = UiText.Resource(resId, emptyList())
    // Any code not listed below falls to the generic system error.
    return when (errorCode) {
        // A missing code counts as success, the same as the success code.
        null, OtpResultCode.SUCCESS -> OtpResult.ConfirmSuccess(phoneNumber)
        OtpResultCode.WRONG_CODE -> OtpResult.ConfirmWrongCode(text(R.string.spay_otp_error_wrong_code), phoneNumber)
        OtpResultCode.LIFETIME_EXPIRED -> OtpResult.ConfirmCodeLifetimeExpired(text(R.string.spay_otp_error_code_expired), phoneNumber)
        OtpResultCode.ATTEMPTS_EXHAUSTED -> OtpResult.ConfirmAttemptsExhausted(text(R.string.spay_otp_error_attempts_exhausted), phoneNumber)
        // Validation errors carry no phone number.
        OtpResultCode.VALIDATION_ERROR -> OtpResult.ConfirmValidationError(text(R.string.spay_otp_error_validation))
        else -> OtpResult.ConfirmSystemOrInternalError(text(R.string.spay_otp_error_system))
    }
}
