/*
 * Carries the request bodies an order screen call may use plus the authorization string; each body
 * is optional and defaults to null, while authorization must always be given.
 */
package app.di3

import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody

data class OrderScreenInteractorRequestParams(
    val listOfCardsWithOrderIdRequestBody: ListOfCardsWithOrderIdRequestBody? = null,
    val listOfCardsWithPurchaseRequestBody: ListOfCardsWithPurchaseRequestBody? = null,
    val paymentPlanBnplRequestBody: PaymentBnplPlanRequestBody? = null,
    val authorization: String
)
