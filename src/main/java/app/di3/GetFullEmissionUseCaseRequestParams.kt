/*
 * Carries an authorization string and card selection data, plus four nullable request bodies. Each
 * body matches the order-id or purchase variant of SPayApi's list-cards and auth calls, and any of
 * them may be null.
 */
package app.di3

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

data class GetFullEmissionUseCaseRequestParams(
    val authorization: String,
    val cardSelectionData: CardSelectionData,
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody?,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody?,
    val authWithOrderIdRequestBody: AuthWithOrderIdRequestBody?,
    val authWithPurchaseRequestBody: AuthWithPurchaseRequestBody?,
)
