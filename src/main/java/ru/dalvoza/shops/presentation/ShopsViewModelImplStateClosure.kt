/*
 * Turns each domain store state into the screen's UI state and attaches view-model callbacks so
 * the UI can send events back. Loading passes through as the UI loading state. An error keeps its
 * throwable and gains a retry callback. A ready state is converted into immutable collections,
 * with every map shop wrapped as a marker in one clustered map layer. Each conversion reads its
 * handlers and store from the view model passed in at construction.
 */
package ru.dalvoza.shops.presentation

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.model.toShopView
import ru.dalvoza.shops.domain.ShopsContract

/**
 * Keeps no state of its own; the view model is held only to bind handlers and reach the store.
 */
internal class ShopsViewModelImplStateClosure(
    private val viewModel: ShopsViewModelImpl,
) : (ShopsContract.ShopsState) -> ShopsState {
    override fun invoke(state: ShopsContract.ShopsState): ShopsState {
        // The when has no else branch, so it compiles only while these three cases cover every
        // contract state; a new state needs a branch here.
        return when (state) {
            // Loading is matched by equality rather than by type, so it is a single object.
            ShopsContract.ShopsState.Loading -> ShopsState.Loading
            is ShopsContract.ShopsState.Error ->
                ShopsState.Error(state.throwable, viewModel::onRetryClick)

            is ShopsContract.ShopsState.Ready ->
                ShopsState.Ready(
                    mapShopLayers =
                        persistentListOf(
                            ClusteredMarkerLayer(
                                markers =
                                    (
                                        state.mapShops.map { shop ->
                                            shop.toShopView {
                                                // A marker click sends ShopClicked straight to the
                                                // store for the shop it was built from, instead of
                                                // going through a view-model handler like the other
                                                // callbacks. With three map shops, there are three
                                                // markers, each capturing a different shop.
                                                viewModel.store.accept(
                                                    ShopsContract.ShopsIntent.ShopClicked(
                                                        shop,
                                                    ),
                                                )
                                            }
                                        }
                                    ).toImmutableList(),
                                id = "shops_map_layer",
                            ),
                        ),
                    onBack = viewModel::onBackPressed,
                    focusedShopsIds = state.focusedShopsIds.toImmutableSet(),
                    listShops = state.filteredShops.toImmutableList(),
                    onSelectedStateChanged = viewModel::onTypeChanged,
                    allShops = state.shops.toImmutableList(),
                    selectedViewType = state.screenType,
                    onFilters = viewModel::onFiltersClicked,
                    activeFilters = state.activeFilters.toImmutableList(),
                    onSorting = viewModel::onSortingClicked,
                    onShop = viewModel::onShopClicked,
                    currentSoring = state.sorting,
                    shopEntryReason = state.reason,
                    onShopPhotos = viewModel::onPhotosClicked,
                    onMakeRoute = viewModel::onMakeRoute,
                    onHowToGetThere = viewModel::onHowToGetThere,
                    onSearch = viewModel::onSearchAccepted,
                    currentSearch = state.search,
                    onZoomIn = viewModel::onZoomIn,
                    onZoomOut = viewModel::onZoomOut,
                    onCenterLocation = viewModel::onCenterLocation,
                    onShopCard = viewModel::onShopCardClicked,
                    onChangeRegion = viewModel::changeRegion,
                )
        }
    }
}
