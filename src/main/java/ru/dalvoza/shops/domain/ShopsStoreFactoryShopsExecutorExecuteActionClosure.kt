/*
 * Turns a store action into executor work inside the given coroutine scope. NextStep performs the
 * initial load only while the state is Loading. It fetches the location, current user and shops,
 * dispatches a Ready state and may publish an AskRegion label. NextStep in Error or Ready does
 * nothing. RegionChanged and LocationUpdated are forwarded as matching messages whatever the
 * state.
 */
package ru.dalvoza.shops.domain

import ru.dalvoza.shops.dialogs.filters.ShopFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalvoza.ShopsViewType
import ru.dalvoza.domain.Result2
import ru.dalvoza.shops.ShopEntryReason
import ru.dalvoza.shops.dialogs.sort.ShopSorting

class ShopsStoreFactoryShopsExecutorExecuteActionClosure(
    private val action: ShopsStoreFactory.Action2,
    private val getState: () -> ShopsContract.ShopsState,
    private val executor: ShopsStoreFactory.ShopsExecutor,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // NextStep is matched by equality and the other two actions by type, so any other action
        // falls through every branch and is ignored.
        if (action == ShopsStoreFactory.Action2.NextStep) {
            // The state is read once when the action arrives, so a later state change does not
            // stop a load that has already been launched.
            when (val state = getState.invoke()) {
                ShopsContract.ShopsState.Loading -> {
                    val factory = executor.factory
                    // The load runs in a child coroutine of the scope, so invoke returns at once,
                    // and cancelling the scope can stop the load before it dispatches.
                    scope.launch {
                        // The three fetches run one after another in this order, and all three run
                        // even when an earlier one failed.
                        val currentLocation = factory.currentLocation()
                        val currentUser = factory.authDataSource.fetchCurrentUser()
                        val shopsResult = factory.shopsDataSource.getAllShops()
                        // The shops result is checked first, so when both the shops and the user
                        // fail, only the shops error is dispatched.
                        when (shopsResult) {
                            is Result2.Error -> {
                                executor.dispatchMessage(
                                    ShopsStoreFactory.Message2.Error(
                                        throwable = shopsResult.throwable
                                    )
                                )
                            }

                            is Result2.Success -> {
                                when (currentUser) {
                                    is Result2.Error -> {
                                        executor.dispatchMessage(
                                            message = ShopsStoreFactory.Message2.Error(
                                                throwable = currentUser.throwable
                                            )
                                        )
                                    }

                                    is Result2.Success -> {
                                        // Null shop data becomes an empty list, which gives a
                                        // Ready state with no shops, no focused ids and no
                                        // filters.
                                        val shops = shopsResult.data.orEmpty()

                                        val region = currentUser.data
                                        // Ready starts with all shops on the map, no active
                                        // filters or search, default sorting and reason, and the
                                        // map view. When the device location is null, the region's
                                        // location is used instead. allFilters keeps the first
                                        // category seen for each id, so categories 1, 2 and 1
                                        // again give two filters keyed 1 and 2.
                                        executor.dispatchMessage(
                                            message = ShopsStoreFactory.Message2.NewState(
                                                newState = ShopsContract.ShopsState.Ready(
                                                    shops = shops,
                                                    filteredShops = factory.filterByRegion(
                                                        shops = shops,
                                                        region = region
                                                    ),
                                                    focusedShopsIds = factory.filterByRegion(
                                                        shops = shops,
                                                        region = region
                                                    ).map {
                                                        // The region filtering is repeated to collect ids,
                                                        // so at start every shop in the region is focused,
                                                        // and duplicate ids collapse in the set.
                                                        it.id
                                                    }.toSet(),
                                                    mapShops = shops,
                                                    currentRegion = currentUser.data,
                                                    userLocation = currentLocation ?: region.location,
                                                    activeFilters = listOf(),
                                                    search = null,
                                                    sorting = ShopSorting.DEFAULT,
                                                    screenType = ShopsViewType.MAP,
                                                    reason = ShopEntryReason.DEFAULT,
                                                    allFilters = shops
                                                        .flatMap { it.categories }
                                                        .distinctBy { it.id }
                                                        .map { category ->
                                                            ShopFilter(
                                                                tagId = category.id,
                                                                categoryName = category.name,
                                                                key = category.id,
                                                            )
                                                        },
                                                )
                                            )
                                        )

                                        // Ask for a region when the current location lies outside the region's bounds
                                        currentLocation?.let { geoPoint ->
                                            if (!(region.bottomLeftBoundary.latitude <= geoPoint.latitude && geoPoint.latitude <= region.topRightBoundary.latitude) || !(region.bottomLeftBoundary.longitude <= geoPoint.longitude && geoPoint.longitude <= region.topRightBoundary.longitude)) {
                                                // Both bounds are inclusive, and latitude and
                                                // longitude are checked separately. With bounds
                                                // 55.5..56.0 by 37.3..37.9, the point 55.7, 38.1
                                                // fails on longitude and asks for a region, while
                                                // 56.0, 37.9 sits on the edge and does not. The
                                                // label follows the NewState message and is never
                                                // sent when the location is null.
                                                executor.publishLabel(
                                                    ShopsContract.ShopsEffect.AskRegion(region)
                                                )
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                is ShopsContract.ShopsState.Error -> {

                }

                is ShopsContract.ShopsState.Ready -> {
                }
            }
        } else if (action is ShopsStoreFactory.Action2.RegionChanged) {
            executor.dispatchMessage(
                ShopsStoreFactory.Message2.RegionChanged(
                    newRegion = action.newRegion
                )
            )
        } else if (action is ShopsStoreFactory.Action2.LocationUpdated) {
            executor.dispatchMessage(
                ShopsStoreFactory.Message2.LocationUpdated(
                    newLocation = action.newLocation
                )
            )
        }
    }
}
