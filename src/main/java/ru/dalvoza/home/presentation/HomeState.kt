/*
 * Models the home screen as one of three UI states: loading, a failure with a retry callback, or a
 * ready screen that carries its data together with its click callbacks. Each state holds its own
 * handlers, so a view can render and react from the state alone.
 */
package ru.dalvoza.home.presentation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.domain.promotion.BannerPlace

sealed class HomeState {

    object Loading : HomeState()

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : HomeState()

    data class Ready(
        val bannerPlaces: ImmutableList<BannerPlace>,
        val productsMap: ImmutableMap<String, ImmutableList<Product>>,
        val onBannerClick: (Banner) -> Unit,
        val bannerHistoryIds: ImmutableList<String>,
        val onStoriesClick: (Banner, String) -> Unit,
        val onNavigationClick: (BannerNavigationItem) -> Unit,
        val onProductClick: (String) -> Unit,
        val onFavoriteClick: (String) -> Unit,
        val favoriteProducts: ImmutableList<String>,
        val searchQuery: String,
        val onSearchFocused: Boolean,
    ) : HomeState()
}
