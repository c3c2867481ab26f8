/*
 * A two-case result of a token request: success holds the response and the instalment flag, and
 * failure holds the error entity.
 */
package spay.sdk.internal

import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentTokenResponseBody

/**
 * The result of asking for a payment token: the token, and whether instalments had been asked for
 * (and the token was then had without them); or the gateway's error.
 */
internal sealed class PaymentResult2 {
    data class Success(val tokenResponse: PaymentTokenResponseBody, val isBnplChecked: Boolean) : PaymentResult2()
    data class Error(val error: ErrorEntity) : PaymentResult2()
}
