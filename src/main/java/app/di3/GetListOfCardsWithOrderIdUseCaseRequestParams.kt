/*
 * Bundles an authorization string with the request body for the list-of-cards-with-order-id call.
 */
package app.di3

import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody

data class GetListOfCardsWithOrderIdUseCaseRequestParams(
    val authorization: String,
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody
)
