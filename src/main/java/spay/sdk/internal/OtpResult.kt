/*
 * Sealed results of creating and confirming a one-time code, most of which carry a description
 * text and a phone. Every create result and ConfirmSuccess pass their phone up to phoneNumber. The
 * confirm failures pass null, even those that hold a phone.
 */
package spay.sdk.internal

import app.di3.UiText

internal sealed class OtpResult(val phoneNumber: String?) {
    data class CreateOtpValidationError(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpSystemOrInternalError(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpAttemptsExhausted(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpTimeoutError(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpOrderNotFoundError(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpBundleNotFoundError(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpWrongBundleState(val description: UiText, val phone: String) : OtpResult(phone)
    data class CreateOtpSuccess(val phone: String) : OtpResult(phone)
    data class ConfirmSuccess(val phone: String) : OtpResult(phone)
    
    data class ConfirmValidationError(val description: UiText) : OtpResult(null)
    data class ConfirmSystemOrInternalError(val description: UiText) : OtpResult(null)
    /**
     * From here on, the phone sits only in each class's own field. Reading the base phoneNumber on
     * these results returns null.
     */
    data class ConfirmCodeLifetimeExpired(val description: UiText, val phone: String) : OtpResult(null)
    data class ConfirmWrongCode(val description: UiText, val phone: String) : OtpResult(null)
    data class ConfirmAttemptsExhausted(val description: UiText, val phone: String) : OtpResult(null)
}
