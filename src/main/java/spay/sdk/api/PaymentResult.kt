/*
 * The payment's four endings for the app's callback; only Error carries data, a MerchantError that
 * may be null.
 */
package spay.sdk.api

/**
 * The end of a payment, handed to the app's callback.
 */
sealed class PaymentResult {
    object Success : PaymentResult()
    object Processing : PaymentResult()
    object Cancel : PaymentResult()
    data class Error(val merchantError: MerchantError?) : PaymentResult()
}
