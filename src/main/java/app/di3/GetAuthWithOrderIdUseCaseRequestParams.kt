/*
 * Bundles an authorization string with the body type that SPayApi.authWithOrderId takes.
 */
package app.di3

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody

data class GetAuthWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val authWithOrderIdRequestBody: AuthWithOrderIdRequestBody,
)
