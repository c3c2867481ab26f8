/*
 * Suspend lambda reading the list-of-cards body from an order screen response; a null response
 * gives null.
 */
package spay.sdk.internal

import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.OrderScreenDataResponse

internal val ListOfCardsMapper: suspend (response: OrderScreenDataResponse?) -> ListOfCardsResponseBody? =
    { response -> response?.listOfCardsResponseBody }
