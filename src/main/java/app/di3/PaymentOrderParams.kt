package app.di3

import spay.sdk.domain.model.request.PaymentOrderRequestBody

/**
 * The authorization and body of a payment order request.
 */
data class PaymentOrderParams(
    val authorization: String,
    val body: PaymentOrderRequestBody,
)
