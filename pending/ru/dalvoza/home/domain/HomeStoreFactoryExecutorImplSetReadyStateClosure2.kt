package ru.dalvoza.home.domain

import fj.e_2
import fj.f_2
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

    /**
     * Builds a full Ready state from scratch, so any fields set earlier on a previous Ready state
     * are replaced rather than merged.
     */
    override fun invoke(favoriteProducts: e_2<String>) {
        val bannerGroups = fj.a_2.d(bannerPlaces)
        val historyIds = fj.a_2.d(bannerHistoryIds)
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
        impl.dispatch(message)
    }
}
