/*
 * Maps each possibly null order screen response to a card count and emits it downstream.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class CardCountCollector(private val collector: FlowCollector<OrderFragmentViewModel.CardCount>) :
    FlowCollector<OrderScreenDataResponse?> {

    override suspend fun emit(value: OrderScreenDataResponse?) {
        // A null response counts as one card, and so does a response whose moreThanOneCard flag is
        // false.
        val cardCount = if (value != null && value.moreThanOneCard) {
            OrderFragmentViewModel.CardCount.SEVERAL_CARDS
        } else {
            OrderFragmentViewModel.CardCount.ONE_CARD
        }
        collector.emit(cardCount)
    }
}
