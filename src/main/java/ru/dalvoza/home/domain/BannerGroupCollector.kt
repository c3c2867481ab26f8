/*
 * Turns each Unit emission of a flow into a call to the executor's setReadyState. Every call
 * passes the same group name, banner places, history ids, product map and product ids, all
 * captured when the collector was built.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.PersistentMap as f_2
import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.BannerPlace

internal class BannerGroupCollector(
    private val impl: HomeStoreFactory.ExecutorImpl,
    private val getState: () -> HomeStore.State,
    private val state: HomeStore.State.ShouldLoadBannerGroup,
    private val bannerPlaces: List<BannerPlace>,
    private val bannerHistoryIds: List<String>,
    private val productBannerResult: f_2<String, e_2<Product>>,
    private val productIds: e_2<String>
) : FlowCollector<Unit> {

    /**
     * The emitted value carries nothing and is ignored, because only the fact of an emission
     * matters.
     */
    override suspend fun emit(value: Unit) {
        impl.setReadyState(
            getState,
            state.groupName,
            bannerPlaces,
            bannerHistoryIds,
            productBannerResult,
            productIds
        )
    }
}
