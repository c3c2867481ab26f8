/*
 * Loads order-screen data by fetching the list of cards, either by order id or by purchase, and
 * then hands that result to zipBnplContinuation along with this interactor and the given
 * dispatcher. The request params must carry exactly one of the two request bodies. If both or
 * neither are set, the problem is reported, the session store's state is replaced with an
 * unknown-error content, and no use case runs.
 */
package spay.sdk.internal

import app.di3.GetListOfCardsWithOrderIdUseCaseRequestParams
import app.core.ListOfCardsWithOrderIdUseCase
import app.di3.GetListOfCardsWithPurchaseUseCaseRequestParams
import app.core.ListOfCardsWithPurchaseUseCase
import app.di3.OrderScreenInteractorRequestParams
import app.di3.SPayInteractorHolder
import app.di3.SessionStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import logging.ErrorReporter
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

internal class OrderScreenInteractor(
    private val getListOfCardsWithOrderIdUseCase: ListOfCardsWithOrderIdUseCase,
    private val getListOfCardsWithPurchaseUseCase: ListOfCardsWithPurchaseUseCase,
    val getPaymentPlanBnplUseCase: SPayInteractorHolder,
    val sPayDataContract: SPayDataContract,
    val sPayStorage: SessionStore,
) {
    internal suspend fun getOrderScreenData(
        orderScreenRequestParams: OrderScreenInteractorRequestParams,
        coroutinesScope: CoroutineDispatcher,
    ) {
        val orderId = orderScreenRequestParams.listOfCardsWithOrderIdRequestBody
        val purchase = orderScreenRequestParams.listOfCardsWithPurchaseRequestBody

        // Exactly one of the two request bodies must be present
        if (orderId == null && purchase == null) {
            val errorMessage = "${ListOfCardsWithOrderIdRequestBody::class.java}" +
                " and ${ListOfCardsWithPurchaseRequestBody::class.java} is null"
            ErrorReporter.report(errorMessage)
            // Copies the stored session state with only its state field replaced and then saves
            // the copy, so the rest of the session data is kept.
            sPayStorage.state.copy(state = UnknownErrorContent.create()).also(sPayStorage::setState)
            return
        }
        // Having both bodies set is treated the same as having neither: report, set the
        // unknown-error state, and return before any fetch.
        if (orderId != null && purchase != null) {
            val errorMessage = "${ListOfCardsWithOrderIdRequestBody::class.java}" +
                " and ${ListOfCardsWithPurchaseRequestBody::class.java} both are not null"
            ErrorReporter.report(errorMessage)
            sPayStorage.state.copy(state = UnknownErrorContent.create()).also(sPayStorage::setState)
            return
        }

        // After the checks only one body is non-null. For example, a null orderId with a set
        // purchase takes the else branch.
        val zippedResult = if (orderId != null) {
            getListOfCardsWithOrderIdUseCase(
                GetListOfCardsWithOrderIdUseCaseRequestParams(
                    orderScreenRequestParams.authorization,
                    orderId,
                )
            )
        } else {
            // The !! on purchase cannot throw, because the earlier check already returned when
            // both bodies were null.
            getListOfCardsWithPurchaseUseCase(
                GetListOfCardsWithPurchaseUseCaseRequestParams(
                    orderScreenRequestParams.authorization,
                    purchase!!,
                )
            )
        }

        // coroutineScope suspends until every coroutine started in it completes, and a failure in
        // one cancels the others. The parameter named coroutinesScope is a dispatcher, passed on
        // unchanged.
        coroutineScope {
            zipBnplContinuation(orderScreenRequestParams, zippedResult, this@OrderScreenInteractor, coroutinesScope)
        }
    }
}
