/*
 * Models the shops screen as one of three states for the UI to render: loading, an error with a
 * retry callback, or a ready screen. The ready screen carries map layers, shop lists, the active
 * filters, sorting and search, and the callbacks the UI invokes.
 */
package ru.dalvoza.shops.presentation

import kotlinx.collections.immutable.ImmutableList as Items
import kotlinx.collections.immutable.ImmutableSet as ItemSet
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.ShopsViewType
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.shops.ShopEntryReason
import ru.dalvoza.shops.dialogs.sort.ShopSorting

sealed interface ShopsState {
    data object Loading : ShopsState

    /**
     * Equality includes the lambda, which compares by reference, so two errors with the same
     * throwable differ when their retry callbacks are different instances.
     */
    data class Error(
        val throwable: Throwable,
        val onRetryClick: () -> Unit,
    ) : ShopsState

    /**
     * As a data class, two Ready values are equal only when every callback is the same instance,
     * as well as every data field matching.
     */
    data class Ready(
        val mapShopLayers: Items<ClusteredMarkerLayer>,
        val focusedShopsIds: ItemSet<String>,
        val listShops: Items<Shop>,
        val allShops: Items<Shop>,
        val onBack: () -> Unit,
        val onSelectedStateChanged: (ShopsViewType) -> Unit,
        val selectedViewType: ShopsViewType,
        val activeFilters: Items<ShopFilter>,
        val onFilters: () -> Unit,
        val onSorting: () -> Unit,
        val onShop: (Shop) -> Unit,
        val currentSoring: ShopSorting,
        val shopEntryReason: ShopEntryReason,
        val onShopPhotos: (List<ScaledImage>, Int) -> Unit,
        val onMakeRoute: (Shop) -> Unit,
        val onHowToGetThere: (Shop) -> Unit,
        val onSearch: (ShopSearchResult) -> Unit,
        val currentSearch: ShopSearchResult?,
        val onZoomIn: () -> Unit,
        val onZoomOut: () -> Unit,
        val onCenterLocation: () -> Unit,
        val onShopCard: (Shop) -> Unit,
        val onChangeRegion: () -> Unit,
    ) : ShopsState
}
