/*
 * Fetches a session id for an order and turns the outcome into one PaymentEvent for the action
 * handler. A loading screen with Loading(0) is shown before the API is prepared and called. On
 * success the router, if present, is asked to update BNPL, with a missing flag treated as false,
 * before the session data event is dispatched.
 */
package spay.sdk.internal

import domain.GetSessionIdWithOrderIdUseCase
import app.di3.GetSessionIdWithOrderIdUseCaseRequestParams as SessionIdRequestParams
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SessionIdResponseBody

internal class SessionIdWithOrderIdLambda(
    private val useCase: GetSessionIdWithOrderIdUseCase,
    private val request: SessionIdRequestParams,
) {
    suspend operator fun invoke() {
        useCase.actionHandler.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.Loading(0)))
        useCase.paymentApi.prepare()
        useCase.paymentApi.getSessionIdResponse(
            authorization = request.authorization,
            sessionIdRequestBody = request.sessionIdWithOrderIdRequestBody
        )
            .fold(
                onSuccess = { body: SessionIdResponseBody ->
                    useCase.routerHolder.router?.navigate(EditProfileRouter.BnplUpdate(body.isBnplEnabled ?: false))
                    PaymentEvent.HandleSessionIdDataEvent(sessionIdResponseBody = body)
                },
                onFailure = { error ->
                    when (error){
                        // Failures map to exception events: TimeOut and Unknown by identity, any
                        // ApiError carrying the error itself, and anything else the default error
                        // content.
                        ErrorEntity.TimeOut -> PaymentEvent.HandleExceptionEvent(BnplUiState.TimeoutException())
                        ErrorEntity.Unknown -> PaymentEvent.HandleExceptionEvent(UnknownErrorContent.unknownError())
                        is ErrorEntity.ApiError -> PaymentEvent.HandleExceptionEvent(BnplUiState.ShowPayResultError(error))
                        else -> PaymentEvent.HandleExceptionEvent(UnknownErrorContent.defaultError())
                    }


                }
            )
            .also { useCase.actionHandler.handle(it) }
    }
}
