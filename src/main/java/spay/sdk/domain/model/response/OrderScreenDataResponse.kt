/*
 * Bundles both answers, either of which may be null.
 */
package spay.sdk.domain.model.response

/**
 * What the order screen shows: the customer's cards and the order's instalment plan.
 */
data class OrderScreenDataResponse(
    val listOfCardsResponseBody: ListOfCardsResponseBody?,
    val paymentPlanBnplResponseBody: PaymentPlanBnplResponseBody?,
) {
    /**
     * A missing list counts as zero cards, so this is true only from two cards up.
     */
    val moreThanOneCard: Boolean
        get() = (listOfCardsResponseBody?.paymentToolInfo?.size ?: 0) > 1
}
