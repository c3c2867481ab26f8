/*
 * Has a single outcome, Success, whose payment token may be null.
 */
package spay.sdk.api

/**
 * The payment token that the SDK hands to the app once a card has been chosen and confirmed.
 */
sealed class PaymentTokenResult {
    data class Success(val paymentToken: String?) : PaymentTokenResult()
}
