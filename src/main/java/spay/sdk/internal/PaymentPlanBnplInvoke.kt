/*
 * Turns a BNPL payment plan request into UI states. It may first emit a loading state, then
 * fetches the plan from the repository and emits that response mapped to a result or an error
 * state.
 */
package spay.sdk.internal

import app.di3.PaymentBnplPlanParams
import app.di3.SPayInteractorHolder
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

internal suspend fun FlowCollector<BnplUiState>.invoke(
    dependencies: SPayInteractorHolder,
    params: PaymentBnplPlanParams
) {
    // The loading state is emitted only when no session exists, so with a session the collector
    // receives just the final state.
    if (!dependencies.sPayDataContract.hasSession()) emit(
        BnplUiState.Loading(PaymentOrderError.Loading(0))
    )
    val responseFlow = dependencies.sPayRepository
        .getBnplPayPlan(params.authorization, params.body)

    emit(responseFlow.mapToRolloutResultContent())
}

/**
 * A success becomes a plan result and requires non-null data. A failure is mapped by error kind,
 * and any kind not listed falls back to a generic error.
 */
internal fun ContentResponse<PaymentPlanBnplResponseBody>.mapToRolloutResultContent() =
    when (this) {
        is ContentResponse.Success -> BnplUiState.BnplResult(data!!)
        is ContentResponse.Failure -> when (error) {
            is ErrorEntity.ApiError -> BnplUiState.ShowPayResultError(error)
            ErrorEntity.TimeOut -> BnplUiState.TimeoutException()
            ErrorEntity.Unknown -> UnknownErrorContent.unknownError()
            else -> UnknownErrorContent.fallbackError()
        }
    }
