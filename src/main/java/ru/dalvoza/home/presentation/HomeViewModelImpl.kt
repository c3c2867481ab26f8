/*
 * Bridges the home MVIKotlin store to the UI. The store is kept in the InstanceKeeper. Its state
 * is mapped into HomeState inside a StateWithToolbarState, which also carries the toolbar's search
 * and scanner callbacks. Every UI callback is a reference to a private function that turns the
 * event into a store Intent, so the UI never touches the store directly. Labels pass through
 * unchanged.
 */
package ru.dalvoza.home.presentation

import mvi.asValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerNavigationItem
import ru.dalvoza.home.domain.HomeStore
import ru.dalvoza.home.domain.HomeStoreFactory
import ru.dalvoza.home.domain.HomeStoreFactoryCreateClosure

class HomeViewModelImpl @AssistedInject constructor(
    private val storeFactory: HomeStoreFactory.StoreFactoryProvider,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted private val groupName: BannerGroupName,
) : HomeViewModel {

    /**
     * getStore builds the store only when this keeper holds none yet; a later view model on the
     * same keeper reuses that store, so its groupName is ignored.
     */
    private val store: HomeStore = instanceKeeper.getStore {
        HomeStoreFactoryCreateClosure(storeFactory.create(), groupName)
    }

    @AssistedFactory
    interface Factory {
        fun create(
            instanceKeeper: InstanceKeeper,
            groupName: BannerGroupName,
        ): HomeViewModelImpl
    }

    /**
     * Despite the property name, this forwards HomeStore labels, not screen state.
     */
    override val states = store.labels

    /**
     * Each new store state is mapped again into a screen state. The four trailing references are
     * positional arguments to StateWithToolbarState and must keep its declared order.
     */
    override val screenStates: Value<StateWithToolbarState<HomeState>> = store.asValue().map { state ->
        StateWithToolbarState(
            when (state) {
                is HomeStore.State.Error -> HomeState.Error(
                    onRetryClick = ::onRetryClick,
                    error = state.error,
                )

                is HomeStore.State.Ready -> {
                    // Store fields are passed through unchanged; the store's isSearchFocused flag
                    // becomes onSearchFocused.
                    HomeState.Ready(
                        bannerPlaces = state.bannerList,
                        bannerHistoryIds = state.bannerHistoryIds,
                        onBannerClick = ::onBannerClick,
                        onStoriesClick = ::onStoriesClick,
                        onNavigationClick = ::onNavigationClick,
                        productsMap = state.productsMap,
                        onFavoriteClick = ::onFavoriteClick,
                        favoriteProducts = state.favoriteProducts,
                        onProductClick = ::onProductClick,
                        searchQuery = state.searchQuery,
                        onSearchFocused = state.isSearchFocused,
                    )
                }

                is HomeStore.State.ShouldLoadBannerGroup -> HomeState.Loading
            },
            ::onSearch,
            ::onScannerClick,
            ::onSearchQueryChanged,
            ::onSearchFocusChanged,
        )
    }

    /**
     * Each handler below only wraps its arguments in the matching Intent and hands it to the
     * store; any effect reaches the UI later as new state or a label.
     */
    private fun onScannerClick() {
        store.accept(HomeStore.Intent.OnScannerClick)
    }

    private fun onSearch(query: String) {
        store.accept(HomeStore.Intent.OnSearch(query))
    }

    private fun onSearchQueryChanged(query: String) {
        store.accept(HomeStore.Intent.OnSearchQueryChanged(query))
    }

    private fun onSearchFocusChanged(isFocused: Boolean) {
        store.accept(HomeStore.Intent.OnSearchFocusChanged(isFocused))
    }

    private fun onRetryClick() {
        store.accept(HomeStore.Intent.OnRetryClick)
    }

    private fun onFavoriteClick(productId: String) {
        store.accept(HomeStore.Intent.OnFavoriteClick(productId))
    }

    private fun onBannerClick(banner: Banner) {
        store.accept(HomeStore.Intent.OnBannerClick(banner))
    }

    private fun onNavigationClick(item: BannerNavigationItem) {
        store.accept(HomeStore.Intent.OnNavigationClick(item))
    }

    private fun onStoriesClick(banner: Banner, storyId: String) {
        store.accept(HomeStore.Intent.OnStoriesClick(banner, storyId))
    }

    private fun onProductClick(productId: String) {
        store.accept(HomeStore.Intent.OnProductClick(productId))
    }
}
