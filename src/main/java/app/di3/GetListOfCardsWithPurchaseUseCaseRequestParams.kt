/*
 * Pairs an authorization string with the body type that SPayApi.listCardsWithPurchase posts.
 */
package app.di3

import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

data class GetListOfCardsWithPurchaseUseCaseRequestParams(
    val authorization: String,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody,
)
