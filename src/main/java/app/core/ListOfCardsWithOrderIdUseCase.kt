/*
 * Thin suspend wrapper: it unpacks the params and passes authorization and the order body to
 * PaymentApi, returning the ContentResponse as is, so failures and cancellation come straight from
 * that call.
 */
package app.core

import app.di3.GetListOfCardsWithOrderIdUseCaseRequestParams
import app.di3.PaymentApi
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ListOfCardsResponseBody

/**
 * Asks the gateway for the customer's cards for an order.
 */
class ListOfCardsWithOrderIdUseCase(private val sPayRepository: PaymentApi) {
    suspend operator fun invoke(params: GetListOfCardsWithOrderIdUseCaseRequestParams): ContentResponse<ListOfCardsResponseBody> =
        sPayRepository.getListOfCardsWithOrderId(params.authorization, params.listOfCardsWithOrderIdRequestBody)
}
