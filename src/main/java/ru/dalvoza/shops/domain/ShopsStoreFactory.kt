/*
 * Builds an MVIKotlin store for a shop list and map screen: a bootstrapper starts the flow with
 * NextStep, an executor turns intents into state messages or one-off effects, and a reducer
 * applies messages to the state. Every list the screen shows is derived from the full shop list in
 * Ready state by the shared helpers at the bottom. A search result narrows shops to those around
 * the searched point, otherwise shops are kept by region id; activity filters are then applied in
 * order, and the result is sorted by distance to the search point or by the chosen sorting. Retry
 * resets to Loading, clears the data source cache and forwards NextStep again.
 */
package ru.dalvoza.shops.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.GetLocationImpl
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.shops.ShopEntryReason
import ru.dalvoza.shops.dialogs.sort.ShopSorting
import ru.dalvoza.shops.domain.ShopsContract.ShopsEffect
import ru.dalvoza.shops.domain.ShopsContract.ShopsIntent
import ru.dalvoza.shops.domain.ShopsContract.ShopsState
import logging.ErrorReporter
import shop.ShopFilter
import shop.ShopsByRegionSorter
import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.shops.dialogs.filters.ShopFilter as ActivityFilter
import geo.GeoPoint

class ShopsStoreFactory(
    val storeFactory: StoreFactory,
    val getLocation: GetLocationImpl,
    val subscribeToRegionChanges: AuthFlowUseCase,
    val shopsDataSource: ShopsDataSource,
    val authDataSource: AuthDataSource,
    val shopSorter: ShopsByRegionSorter,
    val shopFilters: ShopFilter,
    val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi,
) {
    interface Provider {
        fun create(): ShopsStoreFactory
    }

    /**
     * Actions reach ShopsExecutor.executeAction; NextStep is dispatched first by the bootstrapper
     * and forwarded again by Retry.
     */
    sealed interface Action2 {
        data object NextStep : Action2
        data class RegionChanged(val newRegion: Region) : Action2
        data class LocationUpdated(val newLocation: GeoPoint?) : Action2
    }

    /**
     * NewState replaces the state wholesale; RegionChanged and LocationUpdated only recompute
     * derived lists when the state is Ready, and Error replaces any state with ShopsState.Error.
     */
    sealed interface Message2 {
        data class NewState(val newState: ShopsState) : Message2
        data class RegionChanged(val newRegion: Region) : Message2
        data class LocationUpdated(val newLocation: GeoPoint?) : Message2
        data class Error(val throwable: Throwable) : Message2
    }

    /**
     * dispatchAction and launchInScope expose the protected dispatch and scope so the launched
     * closure object can dispatch actions and start further coroutines.
     */
    inner class Bootstrapper : CoroutineBootstrapper<Action2>() {
        val disposables = CompositeDisposable()

        override fun invoke() {
            // NextStep is dispatched before the coroutine is launched, so the executor receives it
            // ahead of anything the launched block dispatches.
            dispatch(Action2.NextStep)
            scope.launch(block = ShopsStoreFactoryBootstrapperInvokeClosure(this, this@ShopsStoreFactory))
        }

        fun dispatchAction(action: Action2) = dispatch(action)

        fun launchInScope(block: suspend (CoroutineScope) -> Unit) = scope.launch(block = block)

        /**
         * The base dispose cancels the coroutine scope first, then any Rx subscriptions collected
         * in disposables are released.
         */
        override fun dispose() {
            super.dispose()
            disposables.dispose()
        }
    }

    inner class ShopsExecutor : CoroutineExecutor<
            ShopsContract.ShopsIntent,
            Action2,
            ShopsContract.ShopsState,
            Message2,
            ShopsContract.ShopsEffect
            >() {

        // factory, dispatchMessage and publishLabel give closure code outside this class access to
        // the outer factory and to the protected dispatch and publish.
        internal val factory: ShopsStoreFactory get() = this@ShopsStoreFactory

        internal fun dispatchMessage(message: Message2) = dispatch(message)

        internal fun publishLabel(label: ShopsEffect) = publish(label)

        override fun executeAction(
            action: Action2,
        ) {
            // A function reference to state is captured instead of the value, so the launched
            // block reads the state current at the time it runs rather than a snapshot taken here.
            val getState = ::state
            super.executeAction(action)
            scope.launch(block = ShopsStoreFactoryShopsExecutorExecuteActionClosure(action, getState, this))
        }

        override fun executeIntent(
            intent: ShopsContract.ShopsIntent,
        ) {
            super.executeIntent(intent)
            // The state is read once; every branch below works from this snapshot, and most
            // branches do nothing unless it is Ready.
            val state = state()
            when (intent) {
                ShopsIntent.FiltersOpen -> {
                    if (state is ShopsState.Ready) {
                        publish(
                            ShopsContract.ShopsEffect.Filters(
                                activeFilters = state.activeFilters,
                                allFilters = state.allFilters,
                                shopsToFilter = state.let {
                                    // The dialog receives shops narrowed by search or region but
                                    // before any activity filter is applied.
                                    if (it.search == null) filterByRegion(it.shops, it.currentRegion)
                                    else filterBySearch(it.shops, it.search)
                                }
                            )
                        )
                    }
                }

                is ShopsIntent.FiltersAccepted -> {
                    if (state is ShopsState.Ready) {
                        // The list keeps the current sorting but takes the newly accepted filters
                        // from the intent, not the ones still in state.
                        val sorted = filterAndSortShops(
                            shops = state.shops,
                            activeFilters = intent.activeFilters,
                            sorting = state.sorting,
                            search = state.search,
                            region = state.currentRegion,
                            userLocation = state.userLocation,
                        )
                        // Without a search the map starts from all shops rather than the region's
                        // shops, so the map can show shops the region-filtered list leaves out.
                        val mapShops = state.let {
                            if (state.search == null) state.shops
                            else filterBySearch(state.shops, state.search)
                        }.let {
                            // Filters are applied in list order, each to the previous output; an
                            // empty filter list leaves the shops unchanged.
                            intent.activeFilters.fold(it) { shops, filter ->
                                shopFilters.filterByActivity(filter.activity, shops)
                            }
                        }

                        dispatch(
                            Message2.NewState(
                                newState = state.copy(
                                    filteredShops = sorted,
                                    activeFilters = intent.activeFilters,
                                    mapShops = mapShops
                                )
                            )
                        )
                    }
                }

                ShopsIntent.SortingOpen -> {
                    if (state is ShopsState.Ready) {
                        publish(ShopsContract.ShopsEffect.Sorting(state.sorting))
                    }
                }

                is ShopsIntent.SortingAccepted -> {
                    if (state is ShopsState.Ready) {
                        // While a search is active filterAndSortShops ignores sorting, but the new
                        // sorting is still stored so it takes effect once Back clears the search.
                        val filtered = filterAndSortShops(
                            shops = state.shops,
                            activeFilters = state.activeFilters,
                            sorting = intent.newSorting,
                            search = state.search,
                            region = state.currentRegion,
                            userLocation = state.userLocation,
                        )
                        dispatch(
                            Message2.NewState(
                                newState = state.copy(
                                    filteredShops = filtered,
                                    sorting = intent.newSorting
                                )
                            )
                        )
                    }
                }

                ShopsIntent.Back -> {
                    // With an active search, Back clears the search and rebuilds list, focus and
                    // map by region instead of leaving; in any other case, including non-Ready
                    // states, it exits.
                    if (state is ShopsState.Ready && state.search != null) {
                        val sorted = filterAndSortShops(
                            shops = state.shops,
                            activeFilters = state.activeFilters,
                            sorting = state.sorting,
                            search = null,
                            region = state.currentRegion,
                            userLocation = state.userLocation,
                        )

                        // Map shops after clearing the search are all shops with the active
                        // filters, matching the no-search case of FiltersAccepted.
                        val mapShops = state.shops.let {
                            state.activeFilters.fold(it) { shops, filter ->
                                shopFilters.filterByActivity(filter.activity, shops)
                            }
                        }

                        dispatch(
                            Message2.NewState(
                                newState = state.copy(
                                    filteredShops = sorted,
                                    focusedShopsIds = collectShopIds(
                                        shops = state.shops,
                                        search = null,
                                        region = state.currentRegion,
                                    ),
                                    mapShops = mapShops,
                                    search = null,
                                    reason = ShopEntryReason.DEFAULT
                                )
                            )
                        )
                    } else {
                        publish(ShopsContract.ShopsEffect.Exit)
                    }
                }

                is ShopsIntent.ShopClicked -> {
                    // This and the next two branches only forward the intent's data as effects and
                    // work in any state.
                    publish(ShopsContract.ShopsEffect.ShopOpen(intent.shop))
                }

                is ShopsIntent.HowToGetThere -> {
                    publish(ShopsContract.ShopsEffect.HowToGetThere(intent.shop))
                }

                is ShopsIntent.PhotosOpen -> {
                    publish(ShopsContract.ShopsEffect.PhotosOpen(intent.media, intent.position))
                }

                is ShopsIntent.SearchAccepted -> {
                    if (state is ShopsState.Ready) {
                        // Focus ids use the same search or region narrowing as the list but skip
                        // activity filters, so a focused shop may be hidden from the filtered
                        // list.
                        val focusedShops = collectShopIds(
                            shops = state.shops,
                            search = intent.search,
                            region = state.currentRegion,
                        )
                        val filtered = filterAndSortShops(
                            shops = state.shops,
                            activeFilters = state.activeFilters,
                            sorting = state.sorting,
                            search = intent.search,
                            region = state.currentRegion,
                            userLocation = state.userLocation,
                        )

                        val mapShops = state.let {
                            // A null search falls back to all shops for the map, as in
                            // FiltersAccepted.
                            if (intent.search == null) state.shops
                            else filterBySearch(state.shops, intent.search)
                        }.let {
                            state.activeFilters.fold(it) { shops, filter ->
                                shopFilters.filterByActivity(filter.activity, shops)
                            }
                        }

                        dispatch(Message2.NewState(
                            state.copy(
                                focusedShopsIds = focusedShops,
                                filteredShops = filtered,
                                search = intent.search,
                                reason = ShopEntryReason.RESULT,
                                mapShops = mapShops
                            )
                        ))
                        // An empty focus set means no shop lies within the widest search radius.
                        // The map is moved to the searched point so the user still sees the place
                        // they looked for. A null search focuses by region instead, so there is
                        // no searched point to move to.
                        if (focusedShops.isEmpty() && intent.search != null) {
                            publish(
                                ShopsContract.ShopsEffect.MoveMapToPoint(intent.search.location)
                            )
                        }
                    }
                }

                is ShopsIntent.OnShopCard -> {
                    publish(
                        ShopsContract.ShopsEffect.ToShopDetails(
                            intent.shop
                        )
                    )
                }

                is ShopsIntent.ShopRoute -> {
                    // The route effect needs userLocation, which only Ready state carries, so
                    // other states ignore the intent.
                    if (state is ShopsState.Ready) {
                        publish(
                            ShopsContract.ShopsEffect.ShopRoute(
                                shop = intent.shop,
                                userLocation = state.userLocation
                            )
                        )
                    }
                }

                is ShopsIntent.ScreenTypeChanged -> {
                    if (state is ShopsState.Ready) {
                        dispatch(Message2.NewState(state.copy(
                            screenType = intent.newType
                        )))
                    }
                }

                // Loading is dispatched first, then the data source cache is cleared, and only
                // then is NextStep sent back through executeAction.
                ShopsIntent.Retry -> {
                    dispatch(Message2.NewState(ShopsState.Loading))
                    shopsDataSource.clearCache()
                    forward(Action2.NextStep)
                }
            }
        }
    }

    inner class ReducerImpl : Reducer<ShopsState, Message2> {
        override fun ShopsState.reduce(msg: Message2): ShopsState =
            when (msg) {
                is Message2.NewState -> msg.newState
                is Message2.RegionChanged -> {
                    // Loading and Error return unchanged, so a region change arriving then is not
                    // stored in the state.
                    when (this) {
                        ShopsState.Loading -> this
                        is ShopsState.Error -> this

                        is ShopsState.Ready -> {
                            // The new region is used for both list and focus; userLocation and
                            // search stay as they are, and with a search active the region has no
                            // effect on either.
                            val sorted = filterAndSortShops(
                                shops = this.shops,
                                activeFilters = this.activeFilters,
                                sorting = this.sorting,
                                search = this.search,
                                region = msg.newRegion,
                                userLocation = userLocation
                            )
                            this.copy(
                                filteredShops = sorted,
                                focusedShopsIds = collectShopIds(
                                    shops = this.shops,
                                    search = this.search,
                                    region = msg.newRegion,
                                ),
                                currentRegion = msg.newRegion,
                            )
                        }
                    }
                }

                is Message2.LocationUpdated -> {
                    when (this) {
                        ShopsState.Loading -> this
                        is ShopsState.Error -> this
                        is ShopsState.Ready -> {
                            // A null location falls back to the current region's location, so
                            // userLocation in Ready state is never null after this message.
                            val newLocation = msg.newLocation ?: this.currentRegion.location
                            val sorted = filterAndSortShops(
                                shops = this.shops,
                                activeFilters = this.activeFilters,
                                sorting = this.sorting,
                                search = this.search,
                                region = this.currentRegion,
                                userLocation = newLocation,
                            )
                            // Focus ids are not recomputed because they depend only on search and
                            // region, not on location.
                            this.copy(
                                filteredShops = sorted,
                                userLocation = newLocation
                            )
                        }
                    }
                }

                is Message2.Error -> ShopsState.Error(msg.throwable)
            }
    }

    /**
     * Narrows shops the same way as the first step of filterAndSortShops and keeps only their ids;
     * for example a region holding shops with ids 4 and 7 yields the set {4, 7}.
     */
    internal fun collectShopIds(
        search: ShopSearchResult?,
        shops: List<Shop>,
        region: Region,
    ) =
        if (search == null) {
            filterByRegion(shops, region)
        } else {
            filterBySearch(shops, search)
        }
            .map { it.id }
            .toSet()

    internal fun filterAndSortShops(
        shops: List<Shop>,
        activeFilters: List<ActivityFilter>,
        sorting: ShopSorting,
        search: ShopSearchResult?,
        region: Region,
        userLocation: GeoPoint,
    ): List<Shop> {
        // Search takes precedence over region: when a search is present, shops from any region
        // near the point are kept.
        var result = if (search == null) filterByRegion(shops, region)
        else filterBySearch(shops, search)

        activeFilters.forEach {
            result = shopFilters.filterByActivity(it.activity, result)
        }

        // With a search, results are ordered by ascending distance to the searched point
        // regardless of sorting; for shops at 900 and 300 the one at 300 comes first, and sortedBy
        // keeps ties in their input order.
        if (search != null) {
            result = result
                .map { it.location.distanceTo(search.location) to it }
                .sortedBy { (distance, _) -> distance }
                .map { (_, shop) -> shop }
        } else {
            when (sorting) {
                // DEFAULT keeps the order produced by the narrowing step, which for a region is
                // the input order.
                ShopSorting.DEFAULT -> {/*do nothing*/
                }

                ShopSorting.DISTANCE -> {
                    // Distance sorting uses the user location from state, which the reducer keeps
                    // non-null.
                    result = shopSorter.sortByDistance(
                        shops = result,
                        location = userLocation
                    )
                }
            }
        }

        return result
    }

    /**
     * Keeps shops whose regionId equals the region's id, preserving input order.
     */
    fun filterByRegion(shops: List<Shop>, region: Region) =
        shops.filter { it.regionId == region.id }

    // Widens the radius in steps of 1500 (up to three steps) until at least one shop is found.
    fun filterBySearch(shops: List<Shop>, search: ShopSearchResult): List<Shop> {
        // Distances are computed once and sorted, so every radius step returns shops nearest
        // first.
        val distances = shops.map { it.location.distanceTo(search.location) to it }
            .sortedBy { (distance, _) -> distance }
        var radiusFactor = 1
        val searchResult = mutableListOf<Shop>()
        // The loop stops at the first radius that yields a shop; for a nearest shop at 2000,
        // radius 1500 finds nothing and radius 3000 returns every shop closer than 3000, while a
        // nearest shop at 5000 leaves the result empty after radius 4500.
        while (radiusFactor <= 3 && searchResult.isEmpty()) {
            val radius = 1500 * radiusFactor
            // The comparison is strict, so a shop exactly at 1500 is only picked up by the second
            // step.
            val newSearchResult = distances
                .filter { (distance, _) -> distance < radius }
                .map { (_, shop) -> shop }

            // The list is still empty whenever this runs, because the loop exits once it holds a
            // shop, so no shop is added twice.
            searchResult.addAll(newSearchResult)
            radiusFactor++
        }

        return searchResult
    }

    /**
     * Suspends until the location source produces a value; any thrown error is reported and turned
     * into null, which the reducer replaces with the region's location.
     */
    internal suspend fun currentLocation(): GeoPoint? =
        try {
            getLocation.getLocation().await()
        } catch (t: Throwable) {
            ErrorReporter.report(t)
            null
        }
}
