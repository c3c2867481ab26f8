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
        // Runs on the caller's coroutine; the scope argument is not used.
        val response = useCase.authRepository.getAuthWithPurchase(authParams.id, authParams.body)
        val action = when (response) {
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> SdkAction.ShowError(SdkError.Api(response.error))
                // TimeOut and Unknown are matched by equality, so they are single instances, while
                // ApiError is matched by type and wrapped along with its payload.
                ErrorEntity.TimeOut -> SdkAction.ShowError(SdkError.Timeout())
                ErrorEntity.Unknown -> SdkAction.ShowError(unknownSdkError())
                else -> SdkAction.ShowError(defaultSdkError())
            }
            is ContentResponse.Success -> SdkAction.AuthSucceeded(response.data!!)
        }
        // Every response ends in exactly one action passed to the reducer, failures included.
        useCase.sPaySdkReducer.handle(action)
    }
}
