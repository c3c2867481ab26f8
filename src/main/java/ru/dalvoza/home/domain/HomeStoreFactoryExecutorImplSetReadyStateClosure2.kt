/*
 * Builds a brand-new Ready state from loaded banner data plus the favorite ids supplied to the
 * callback, then dispatches it as a state update.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.ImmutableMap as f_2
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerPlace

internal class HomeStoreFactoryExecutorImplSetReadyStateClosure2(
    private val impl: HomeStoreFactory.ExecutorImpl,
    private val bannerPlaces: List<BannerPlace>,
    private val bannerHistoryIds: List<String>,
    private val bannerGroupName: BannerGroupName,
    private val productBannerResult: f_2<String, e_2<Product>>
) : (e_2<String>) -> Unit {

    override fun invoke(favoriteProducts: e_2<String>) {
        // Both lists are copied into immutable ones before going into the state, so later changes
        // to the caller's lists cannot reach it.
        val bannerGroups = bannerPlaces.toImmutableList()
        val historyIds = bannerHistoryIds.toImmutableList()
        // Arguments are positional, so their order must match the Ready constructor. The last two
        // are fixed literals, so any earlier value of those fields is dropped.
        val message = HomeStoreFactory.Message.StateUpdate(
            HomeStore.State.Ready(
                bannerGroupName,
                bannerGroups,
                productBannerResult,
                favoriteProducts,
                historyIds,
                false,
                ""
            )
        )
        impl.dispatchMessage(message)
    }
}
