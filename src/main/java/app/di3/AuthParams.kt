package app.di3

import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody

/** The request id and body of a sign-in for a purchase. */
data class AuthParams(val id: String, val body: AuthWithPurchaseRequestBody)
