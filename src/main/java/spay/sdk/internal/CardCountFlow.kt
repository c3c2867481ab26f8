/*
 * Adapts a flow of nullable order screen responses into a flow of card counts; each collect call
 * collects upstream anew through a fresh CardCountCollector.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class CardCountFlow(private val upstream: Flow<OrderScreenDataResponse?>) :
    Flow<OrderFragmentViewModel.CardCount> {

    override suspend fun collect(collector: FlowCollector<OrderFragmentViewModel.CardCount>) {
        upstream.collect(CardCountCollector(collector))
    }
}
