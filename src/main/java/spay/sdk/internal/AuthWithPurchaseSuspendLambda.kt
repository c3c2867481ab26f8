/*
 * Runs as a suspend lambda that fetches auth-with-purchase data from the use case's repository. It
 * turns the response into one payment event and passes that event to the use case's reducer.
 */
package spay.sdk.internal

import app.di3.AuthParams
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

// Requests auth with purchase and hands the outcome to the reducer.
internal class AuthWithPurchaseSuspendLambda(
    val useCase: GetAuthWithPurchaseUseCase,
    val authParams: AuthParams,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = useCase.authRepository.getAuthWithPurchase(authParams.id, authParams.body)
        // API errors carry their entity into the pay-result error state, and timeouts and Unknown
        // each get their own content. Any other error falls back to the default error.
        val action = when (response) {
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> PaymentEvent.HandleExceptionEvent(BnplUiState.ShowPayResultError(response.error))
                ErrorEntity.TimeOut -> PaymentEvent.HandleExceptionEvent(BnplUiState.TimeoutException())
                ErrorEntity.Unknown -> PaymentEvent.HandleExceptionEvent(UnknownErrorContent.unknownError())
                else -> PaymentEvent.HandleExceptionEvent(UnknownErrorContent.defaultError())
            }
            is ContentResponse.Success -> PaymentEvent.HandleAuthData(response.data!!)
        }
        // The reducer is called once per invocation, whichever branch was taken.
        useCase.sPaySdkReducer.handle(action)
    }
}
