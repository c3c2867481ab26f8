/*
 * Declares the MVIKotlin store of the shops screen. The fragment sends ShopsIntent, renders
 * ShopsState, and turns each ShopsEffect (the store's label) into a dialog, navigation or map
 * move. A load shows Loading and then Ready or Error, and Ready holds every list the screen draws.
 */
package ru.dalvoza.shops.domain

import com.arkivanov.mvikotlin.core.store.Store
import geo.GeoPoint
import ru.dalvoza.ShopsViewType
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.shops.ShopEntryReason
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.shops.dialogs.sort.ShopSorting

/**
 * The shops screen's store: the screen's intents, the state of the region's shops on the map and
 * in the list, and the one-off effects the fragment turns into dialogs, navigation and map moves.
 */
interface ShopsContract : Store<ShopsContract.ShopsIntent, ShopsContract.ShopsState, ShopsContract.ShopsEffect> {

    /**
     * What the screen asks for: opening and accepting filters and sorting, navigation, shop taps,
     * search results, view type changes, and Retry.
     */
    sealed interface ShopsIntent {
        data object FiltersOpen : ShopsIntent
        data class FiltersAccepted(val activeFilters: List<ShopFilter>) : ShopsIntent
        data object SortingOpen : ShopsIntent
        data class SortingAccepted(val newSorting: ShopSorting) : ShopsIntent
        data object Back : ShopsIntent
        data class ShopClicked(val shop: Shop) : ShopsIntent
        data class HowToGetThere(val shop: Shop) : ShopsIntent
        data class PhotosOpen(val media: List<ScaledImage>, val position: Int) : ShopsIntent
        data class SearchAccepted(val search: ShopSearchResult?) : ShopsIntent
        data class OnShopCard(val shop: Shop) : ShopsIntent
        data class ShopRoute(val shop: Shop) : ShopsIntent
        data class ScreenTypeChanged(val newType: ShopsViewType) : ShopsIntent
        data object Retry : ShopsIntent
    }

    /**
     * Loading and Error carry nothing to show but the error; only Ready has shops.
     */
    sealed interface ShopsState {
        data object Loading : ShopsState

        data class Error(val throwable: Throwable) : ShopsState

        /**
         * [shops] are all shops; [filteredShops] the list (region or search, activity filters,
         * sorting); [mapShops] the markers; [focusedShopsIds] the shops the map frames.
         */
        data class Ready(
            val shops: List<Shop>,
            val filteredShops: List<Shop>,
            val mapShops: List<Shop>,
            val focusedShopsIds: Set<String>,
            val activeFilters: List<ShopFilter>,
            val allFilters: List<ShopFilter>,
            val sorting: ShopSorting,
            val search: ShopSearchResult?,
            val currentRegion: Region,
            val userLocation: GeoPoint,
            val screenType: ShopsViewType,
            val reason: ShopEntryReason,
        ) : ShopsState
    }

    /**
     * One-off events that are emitted, not kept in the state, so each reaches the fragment once.
     */
    sealed interface ShopsEffect {
        data object Exit : ShopsEffect
        /**
         * Carries the shops to filter along with the active and the full filter lists, everything
         * the filters sheet is handed.
         */
        data class Filters(
            val activeFilters: List<ShopFilter>,
            val allFilters: List<ShopFilter>,
            val shopsToFilter: List<Shop>,
        ) : ShopsEffect
        data class Sorting(val currentSorting: ShopSorting) : ShopsEffect
        data class ShopOpen(val shop: Shop) : ShopsEffect
        data class ToShopDetails(val shop: Shop) : ShopsEffect
        /**
         * Bundles the user's location with the shop, so the route can start from it without
         * reading the state.
         */
        data class ShopRoute(val shop: Shop, val userLocation: GeoPoint) : ShopsEffect
        data class HowToGetThere(val shop: Shop) : ShopsEffect
        data class PhotosOpen(val media: List<ScaledImage>, val position: Int) : ShopsEffect
        data class AskRegion(val region: Region) : ShopsEffect
        data class MoveMapToPoint(val point: GeoPoint) : ShopsEffect
        data object ZoomIn : ShopsEffect
        data object ZoomOut : ShopsEffect
        data object CenterLocation : ShopsEffect
        data object ChangeRegion : ShopsEffect
    }
}
