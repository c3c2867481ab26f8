/*
 * Declares the contract of the home screen's MVI store: the states it can be in, the intents the
 * UI sends to it and the one-off labels it publishes to observers. The store starts in
 * ShouldLoadBannerGroup. Ready holds the loaded content together with the search input. Error
 * keeps the state that preceded the failure.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.domain.promotion.BannerPlace

interface HomeStore : Store<HomeStore.Intent, HomeStore.State, HomeStore.Label> {

    sealed interface State {
        /**
         * Holds only the group name; HomeStoreFactoryCreateClosure uses this state as the store's
         * initial state.
         */
        data class ShouldLoadBannerGroup(
            val groupName: BannerGroupName,
        ) : State

        /**
         * Repeats groupName from ShouldLoadBannerGroup, so the group name stays available once
         * content is loaded.
         */
        data class Ready(
            val groupName: BannerGroupName,
            val bannerList: ImmutableList<BannerPlace>,
            val productsMap: ImmutableMap<String, ImmutableList<Product>>,
            val favoriteProducts: ImmutableList<String>,
            val bannerHistoryIds: ImmutableList<String>,
            val isSearchFocused: Boolean,
            val searchQuery: String,
        ) : State

        /**
         * previousState can be any State, including another Error, so errors can nest.
         */
        data class Error(
            val previousState: State,
            val error: Throwable,
        ) : State
    }

    sealed interface Intent {
        object OnBackClick : Intent

        data class OnSearchFocusChanged(
            val isFocused: Boolean,
        ) : Intent

        data class OnSearchQueryChanged(
            val query: String,
        ) : Intent

        data class OnSearch(
            val query: String,
        ) : Intent

        data class OnNavigationClick(
            val navigationItem: BannerNavigationItem,
        ) : Intent

        data class OnProductClick(
            val article: String,
        ) : Intent

        data class OnFavoriteClick(
            val id: String,
        ) : Intent

        /**
         * Carries only the place id; the matching Label.OnStoriesClick carries a banner list
         * instead.
         */
        data class OnStoriesClick(
            val banner: Banner,
            val bannerPlaceId: String,
        ) : Intent

        data class OnBannerClick(val banner: Banner) : Intent

        object OnRetryClick : Intent

        object OnScannerClick : Intent
    }

    /**
     * OnBackClick, OnSearchFocusChanged, OnSearchQueryChanged, OnFavoriteClick and OnRetryClick
     * have no matching label.
     */
    sealed interface Label {

        object Idle : Label

        data class OnBannerClick(val banner: Banner) : Label

        data class OnSearch(
            val query: String,
        ) : Label

        data class OnNavigationClick(
            val navigationItem: BannerNavigationItem,
        ) : Label

        data class OnProductClick(
            val article: String,
        ) : Label

        data class OnStoriesClick(
            val selectedBanner: Banner,
            val banners: List<Banner>,
        ) : Label

        object OnScannerClick : Label
    }
}
