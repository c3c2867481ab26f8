/*
 * Reduces each card count to a boolean that is true only for SEVERAL_CARDS and false for any other
 * count.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class SeveralCardsCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<OrderFragmentViewModel.CardCount> {

    override suspend fun emit(value: OrderFragmentViewModel.CardCount) {
        collector.emit(value == OrderFragmentViewModel.CardCount.SEVERAL_CARDS)
    }
}
