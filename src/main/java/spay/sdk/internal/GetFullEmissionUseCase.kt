/*
 * Loads card data for one payment flow, keyed either by order id or by purchase, and reacts once
 * the SDK auth data arrives. invoke may first show the loading screen, then rejects requests that
 * carry both or neither request body by reporting the case and sending Confirm. Otherwise it picks
 * the matching card use case and combines the returned flow with a single SDK auth fetch run on
 * the given dispatcher. It hands each combined value to handleStateChange, which dispatches a
 * loading-screen event through the reducer.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.GetFullEmissionUseCaseRequestParams as FullEmissionRequestParams
import app.core.ListOfCardsWithOrderIdUseCase as GetListOfCardsWithOrderIdUseCase
import app.core.ListOfCardsWithPurchaseUseCase as GetListOfCardsWithPurchaseUseCase
import app.di3.GetListOfCardsWithOrderIdUseCaseRequestParams as ListOfCardsWithOrderIdParams
import app.di3.GetListOfCardsWithPurchaseUseCaseRequestParams as ListOfCardsWithPurchaseRequestParams
import logging.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Requests the list of cards by order id or by purchase together with the SDK auth data
 * and handles each resulting state.
 */
class GetFullEmissionUseCase internal constructor(
    private val getListOfCardsWithOrderIdUseCase : GetListOfCardsWithOrderIdUseCase,
    private val getListOfCardsWithPurchaseUseCase : GetListOfCardsWithPurchaseUseCase,
    private val sPaySdkReducer: ActionHandler,
    private val sPayDataContract: SPayDataContract,
    private val sdkAuthDataService: SdkAuthDataService,
) {

    suspend operator fun invoke(
        request: FullEmissionRequestParams,
        ioDispatcher: CoroutineDispatcher,
    ) {
        // Null tools give null, which never equals 1, so the loading screen appears only when
        // exactly one payment tool is known.
        if (sPayDataContract.getPaymentTools()?.size == 1) {
            sPaySdkReducer.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.Unknown))
        }
        // A request with both bodies set is treated as invalid: it is reported and the reducer
        // gets Confirm, with no card lookup.
        if (request.listOfCardsWithOrderIdRequestBody != null &&
            request.listOfCardsWithPurchaseRequestBody != null
        ) {
            ErrorReporter.report("Passed both purchase and orderId")
            sPaySdkReducer.handle(PaymentEvent.Confirm)
            return
        }

        // The order-id branch is checked first, but the check above already rules out both bodies
        // being set.
        val responseFlow = when {
            request.listOfCardsWithOrderIdRequestBody != null ->
                getListOfCardsWithOrderIdUseCase.invoke(
                    ListOfCardsWithOrderIdParams(
                        request.authorization,
                        request.listOfCardsWithOrderIdRequestBody
                    )
                )

            request.listOfCardsWithPurchaseRequestBody != null ->
                getListOfCardsWithPurchaseUseCase.invoke(
                    ListOfCardsWithPurchaseRequestParams(
                        request.authorization,
                        request.listOfCardsWithPurchaseRequestBody
                    )
                )

            else -> {
                ErrorReporter.report("Unpredictable case")
                sPaySdkReducer.handle(PaymentEvent.Confirm)
                return
            }
        }

        // Both source flows emit exactly one value, so combine emits once; flowOn moves the auth
        // fetch to ioDispatcher, while onEach and collect stay in the caller's context.
        combine(
            flow {
                emit(sdkAuthDataService.getSdkAuthData(
                    purchase = request.authWithPurchaseRequestBody,
                    orderId = request.authWithOrderIdRequestBody,
                    token = request.authorization
                ))
            },
            flowOf(responseFlow)
        ) { sdkAuthState, _ ->

                sdkAuthState
            }
            .flowOn(ioDispatcher)
            .onEach { state ->
                handleStateChange(state, request, ioDispatcher)
            }
            .collect()
    }

    private suspend fun handleStateChange(
        sdkAuthState: BnplUiState,
        request: FullEmissionRequestParams,
        ioDispatcher: CoroutineDispatcher,
    ) {
        sPaySdkReducer.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.Unknown))

    }
}
