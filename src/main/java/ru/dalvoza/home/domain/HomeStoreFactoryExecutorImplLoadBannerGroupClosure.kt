/*
 * Loads one banner group, converts its product banners, and then publishes a ready state. If
 * either step fails, it dispatches an Error state wrapping the current ShouldLoadBannerGroup state
 * followed by a Loaded action, and stops. On success, it keeps rebuilding the ready state from the
 * same loaded data on each favorites change.
 */
package ru.dalvoza.home.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.asFlow
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.domain.catalog.Product

internal class HomeStoreFactoryExecutorImplLoadBannerGroupClosure(
    private val impl: HomeStoreFactory.ExecutorImpl,
    private val state: HomeStore.State.ShouldLoadBannerGroup,
    private val factory: HomeStoreFactory,
    private val getState: () -> HomeStore.State
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result here marks failure, so every later step checks it instead of returning
        // early.
        val bannerGroups = when (val result = factory.promotionDataSource.loadBanners(state.groupName)) {
            is Result.Success -> result.data
            is Result.Error -> {
                impl.dispatchMessage(HomeStoreFactory.Message.StateUpdate(HomeStore.State.Error(state, result.throwable)))
                impl.dispatchAction(HomeStoreFactory.Action.Loaded)
                null
            }
        }

        // The product step is skipped after a banner failure, so at most one error state is
        // dispatched per run.
        val productBannerResult = if (bannerGroups == null) {
            null
        } else {
            when (val result = impl.processProductBanners(bannerGroups)) {
                is Result.Success -> result.data
                is Result.Error -> {
                    impl.dispatchMessage(HomeStoreFactory.Message.StateUpdate(HomeStore.State.Error(state, result.throwable)))
                    impl.dispatchAction(HomeStoreFactory.Action.Loaded)
                    null
                }
            }
        }

        // The banner history ids are read even when loading failed, but they are used only on the
        // success path.
        val bannerHistoryIds = factory.promotionDataSource.getBannerIds()
        if (bannerGroups != null && productBannerResult != null) {
            // For example, a map {"a" to [p1, p2], "b" to [p3]} gives [p1.id, p2.id, p3.id] in the
            // map's iteration order.
            val productIds = productBannerResult
                .values
                .flatten()
                .map(Product::id)
                .toImmutableList()

            // The initial ready state is set before observing, so the screen does not wait for a
            // first favorites event. The collect below suspends this coroutine for as long as the
            // favorites stream runs.
            impl.setReadyState(
                getState,
                state.groupName,
                bannerGroups,
                bannerHistoryIds,
                productBannerResult,
                productIds
            )
            // Rebuild the ready state each time the catalog reports a change
            factory.catalogDataSource.observeFavorites().map { }.asFlow().collect(
                BannerGroupCollector(impl, getState, state, bannerGroups, bannerHistoryIds, productBannerResult, productIds)
            )
        }
    }
}
