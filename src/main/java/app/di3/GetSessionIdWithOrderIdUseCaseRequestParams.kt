/*
 * Pairs an authorization string with the body for SPayApi.sessionIdWithOrderId.
 */
package app.di3

import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody

data class GetSessionIdWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val sessionIdWithOrderIdRequestBody: SessionIdWithOrderIdRequestBody,
)
