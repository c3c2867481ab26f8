/*
 * Holds the collaborators for opening an order's payment session; the gateway contract and the
 * router holder are nested interfaces that callers implement.
 */
package domain

import app.di3.ActionHandler
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.internal.EditProfileRouter

/** Opens the payment session of an order: the gateway it asks, where the outcome goes and the router. */
internal class GetSessionIdWithOrderIdUseCase(
    val actionHandler: ActionHandler,
    val paymentApi: Api,
    val routerHolder: RouterHolder,
) {
    interface Api {
        suspend fun prepare()
        /**
         * Suspends while the gateway is asked for a session id, given an authorization string and
         * the order's request body.
         */
        suspend fun getSessionIdResponse(
            authorization: String,
            sessionIdRequestBody: SessionIdWithOrderIdRequestBody,
        ): ContentResponse<SessionIdResponseBody>
    }

    interface RouterHolder {
        val router: EditProfileRouter?
    }
}
