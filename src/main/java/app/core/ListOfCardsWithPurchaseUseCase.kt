/*
 * Same shape as the order-id variant but with a purchase body: the params are unpacked and the
 * repository's ContentResponse is returned unchanged, with no mapping or retry here.
 */
package app.core

import app.di3.GetListOfCardsWithPurchaseUseCaseRequestParams
import app.di3.PaymentApi
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ListOfCardsResponseBody

/**
 * Asks the gateway for the customer's cards for a purchase.
 */
class ListOfCardsWithPurchaseUseCase(private val sPayRepository: PaymentApi) {
    suspend operator fun invoke(params: GetListOfCardsWithPurchaseUseCaseRequestParams): ContentResponse<ListOfCardsResponseBody> =
        sPayRepository.getListOfCardsWithPurchase(params.authorization, params.listOfCardsWithPurchaseRequestBody)
}
