/*
 * Exposes a card count flow as a boolean flow that is true when upstream reports several cards.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeveralCardsFlow(private val upstream: Flow<OrderFragmentViewModel.CardCount>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SeveralCardsCollector(collector))
    }
}
