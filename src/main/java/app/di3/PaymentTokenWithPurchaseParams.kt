/*
 * Pairs an authorization string with a purchase payment token body, with equality and hashing over
 * both fields.
 */
package app.di3

import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody

class PaymentTokenWithPurchaseParams(
    val authorization: String,
    val body: PaymentTokenWithPurchaseRequestBody
) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is PaymentTokenWithPurchaseParams -> return false
        }

        return authorization == other.authorization && body == other.body
    }

    override fun hashCode(): Int {
        // Example: with an authorization hash of 2 and a body hash of 5, the result is 2*31+5 =
        // 67.
        var result = authorization.hashCode()
        result = result * 31 + body.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetPaymentTokenWithPurchaseUseCaseRequestParams(" +
                "authorization=$authorization, " +
                "paymentTokenWithPurchaseRequest=$body" +
                ")"
    }
}
