package ru.dalvoza.shops.presentation

import fj.ImmutableLists
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.model.toShopView
import ru.dalvoza.shops.domain.ShopsContract

/**
 * Maps the domain shops state onto the screen state, attaching view model callbacks so the UI
 * never talks to the store directly.
 */
internal class ShopsViewModelImplStateClosure(
    private val viewModel: ShopsViewModelImpl,
) : (ShopsContract.ShopsState) -> ShopsState {
    /**
     * Every list and set is wrapped in an immutable collection before reaching the screen, so
     * later changes to the domain lists cannot alter a state already handed out.
     */
    override fun invoke(state: ShopsContract.ShopsState): ShopsState {
        return when (state) {
            // Loading carries no data, so it maps to the screen Loading object one to one.
            ShopsContract.ShopsState.Loading -> ShopsState.Loading
            is ShopsContract.ShopsState.Error ->
                ShopsState.Error(state.throwable, viewModel::onRetryClick)

            is ShopsContract.ShopsState.Ready ->
                ShopsState.Ready(
                    mapLayers =
                        ImmutableLists.immutableBannerCollection(
                            ClusteredMarkerLayer(
                                markers =
                                    ImmutableLists.immutableItemCollection(
                                        state.mapShops.map { shop ->
                                            shop.toShopView {
                                                // Each marker captures its own shop, so a click
                                                // sends ShopClicked for exactly that shop rather
                                                // than whichever is focused.
                                                viewModel.store.accept(
                                                    ShopsContract.ShopsIntent.ShopClicked(
                                                        shop,
                                                    ),
                                                )
                                            }
                                        },
                                    ),
                                id = "shops_map_layer",
                            ),
                        ),
                    onBack = viewModel::onBackPressed,
                    mapObjectsFocusedId = ImmutableLists.immutableSet(state.focusedShopsIds),
                    filteredShops = ImmutableLists.immutableItemCollection(state.filteredShops),
                    onScreenTypeChanged = viewModel::onTypeChanged,
                    shops = ImmutableLists.immutableItemCollection(state.shops),
                    selectedViewType = state.selectedViewType,
                    onFilters = viewModel::onFiltersClicked,
                    activeFilters = ImmutableLists.immutableItemCollection(state.activeFilters),
                    onSorting = viewModel::onSortingClicked,
                    onShopClicked = viewModel::onShopClicked,
                    sorting = state.sorting,
                    entryReason = state.shopEntryReason,
                    onGalleryOpened = viewModel::onPhotosClicked,
                    onMakeRoute = viewModel::onMakeRoute,
                    onHowToGetThere = viewModel::onHowToGetThere,
                    onSearchAccepted = viewModel::onSearchAccepted,
                    search = state.search,
                    onZoomIn = viewModel::onZoomIn,
                    onZoomOut = viewModel::onZoomOut,
                    onCenterMap = viewModel::onCenterLocation,
                    onShopCardClicked = viewModel::onShopCardClicked,
                    onChangeRegion = viewModel::changeRegion,
                )
        }
    }
}
