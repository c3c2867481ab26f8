/*
 * Finishes loading the order screen. It starts the instalment plan request, turns the cards answer
 * into the next screen state, and writes that state into the SDK storage as a copy of the current
 * state.
 */
package spay.sdk.internal

import app.di3.OrderScreenInteractorRequestParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * Joins the customer's cards with the order's instalment plan (asked for on [dispatcher] when the
 * request has a plan body) into the order screen's data, and shows the cards, or the error of the
 * cards' request.
 */
internal suspend fun CoroutineScope.zipBnplContinuation(
    params: OrderScreenInteractorRequestParams,
    cards: ContentResponse<ListOfCardsResponseBody>,
    interactor: OrderScreenInteractor,
    dispatcher: CoroutineDispatcher,
) {
    // Started before the cards are looked at, so the plan request runs alongside; with no plan
    // body there is no request, and the order screen data carries no plan.
    val plan = params.paymentPlanBnplRequestBody?.let { body ->
        async(dispatcher) { interactor.getPaymentPlanBnplUseCase.sPayRepository.getBnplPayPlan(params.authorization, body) }
    }
    val state = when (cards) {
        is ContentResponse.Success -> {
            // Only a successful cards answer waits for the plan; after a failure its answer is
            // never read.
            interactor.sPayDataContract.saveOrderScreenData(OrderScreenDataResponse(cards.data, plan?.await()?.data))
            BnplUiState.OrderScreenSelectCard(ScreenMode.Default, cards.data!!)
        }
        is ContentResponse.Failure -> when (cards.error) {
            is ErrorEntity.ApiError -> BnplUiState.ShowPayResultError(cards.error)
            ErrorEntity.TimeOut -> BnplUiState.TimeoutException()
            ErrorEntity.Unknown -> UnknownErrorContent.unknownError()
            else -> UnknownErrorContent.fallbackError()
        }
    }
    interactor.sPayStorage.setState(interactor.sPayStorage.state.copy(state = state))
}
