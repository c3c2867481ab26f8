package app.di3

import spay.sdk.domain.model.request.CreateOtpSdkRequestBody

/**
 * The authorization and body of a request that sends an OTP code.
 */
data class CreateOtpRequest(
    val authorization: String,
    val body: CreateOtpSdkRequestBody,
)
