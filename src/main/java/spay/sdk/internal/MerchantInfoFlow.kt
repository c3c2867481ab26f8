/*
 * Maps a flow of card-list responses to merchant info by collecting upstream through a new
 * MerchantInfoCollector on each collect call.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ListOfCardsResponseBody

internal class MerchantInfoFlow(private val upstream: Flow<ListOfCardsResponseBody>) :
    Flow<OrderFragmentViewModel.MerchantInfo> {

    override suspend fun collect(collector: FlowCollector<OrderFragmentViewModel.MerchantInfo>) {
        upstream.collect(MerchantInfoCollector(collector))
    }
}
