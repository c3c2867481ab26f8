package ru.dalvoza.home.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.IsProductsInFavorites
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.domain.promotion.BannerRepository

internal class HomeStoreFactory(
    val storeFactory: StoreFactory,
    val promotionDataSource: BannerRepository,
    val catalogDataSource: CatalogDataSource,
    val isProductsInFavorites: IsProductsInFavorites,
    val addFavoriteProduct: AddFavoriteProduct,
    val removeFavoriteProduct: RemoveFavoriteProductUseCase,
) {

    sealed interface Action {
        data object Init : Action
        data object Loaded : Action
    }

    inner class ExecutorImpl :
        CoroutineExecutor<HomeStore.Intent2, Action, HomeStore.State, Message2, HomeStore.Label>() {

        override fun executeAction(
            action: Action,
            getState: () -> HomeStore.State
        ) {
            super.executeAction(action, getState)
            when (action) {
                is Action.Init -> {
                    scope.launch {
                        // Every emission from the banner flow re-enters Loaded, so a banner update
                        // can start another banner group load while the state asks for one.
                        promotionDataSource.observeBanners().collect { result ->
                            val existingState = getState()
                            // Banner updates are dropped unless the state is Ready; results
                            // arriving during loading or error states are not kept.
                            if (existingState is HomeStore.State.Ready) {
                                val newState = existingState.copy(
                                    bannerList = fj.a_2.d(result),
                                )
                                dispatch(Message2.StateUpdate(newState))
                                forward(Action.Loaded)
                            }
                        }
                    }
                    // Init also fires Loaded immediately, without waiting for the banner flow, so
                    // a state that already needs a banner group starts loading it at once.
                    forward(Action.Loaded)
                }

                is Action.Loaded -> {
                    // Loaded does nothing unless the current state is ShouldLoadBannerGroup, so
                    // forwarding it from other states is harmless.
                    when (val currentState = getState()) {
                        is HomeStore.State.ShouldLoadBannerGroup -> {
                            scope.launch(
                                block = HomeStoreFactoryExecutorImplLoadBannerGroupClosure(
                                    this@ExecutorImpl,
                                    currentState,
                                    this@HomeStoreFactory,
                                    getState,
                                )
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }


        override fun executeIntent(
            intent: HomeStore.Intent2,
            getState: () -> HomeStore.State
        ) {
            super.executeIntent(intent, getState)
            val currentState = getState()

            when (intent) {
                HomeStore.Intent2.OnBackClick -> {
                    when (currentState) {
                        is HomeStore.State.Error -> {
                            // Back from an error restores the state saved in it, then re-checks
                            // whether a banner group still has to load.
                            dispatch(Message2.StateUpdate(state = currentState.previousState))
                            forward(Action.Loaded)
                        }

                        else -> Unit
                    }
                }

                is HomeStore.Intent2.OnRetryClick -> {
                    publish(HomeStore.Label.Idle)
                }

                is HomeStore.Intent2.OnBannerClick -> {
                    publish(HomeStore.Label.OnBannerClick(intent.banner))
                }

                is HomeStore.Intent2.OnNavigationClick -> {
                    publish(HomeStore.Label.OnNavigationClick(intent.navigationItem))
                }

                is HomeStore.Intent2.OnProductClick -> {
                    publish(HomeStore.Label.OnProductClick(intent.article))
                }

                is HomeStore.Intent2.OnSearch -> {
                    publish(HomeStore.Label.OnSearch(intent.query))
                }

                is HomeStore.Intent2.OnSearchFocusChanged -> {
                    // Search focus and query changes outside Ready are dropped rather than queued.
                    if (currentState is HomeStore.State.Ready) {
                        dispatch(
                            Message2.StateUpdate(
                                currentState.copy(isSearchFocused = intent.isFocused)
                            )
                        )
                    }
                }

                is HomeStore.Intent2.OnSearchQueryChanged -> {
                    if (currentState is HomeStore.State.Ready) {
                        dispatch(
                            Message2.StateUpdate(
                                currentState.copy(searchQuery = intent.query)
                            )
                        )
                    }
                }

                is HomeStore.Intent2.OnFavoriteClick -> {
                    // Favorite clicks are only handled in Ready; the closure receives the state
                    // captured here, not the state at completion.
                    when (currentState) {
                        is HomeStore.State.Ready -> {
                            scope.launch(
                                block = HomeStoreFactoryExecutorImplExecuteIntentClosure(
                                    this@ExecutorImpl,
                                    currentState,
                                    intent,
                                )
                            )
                        }

                        else -> Unit
                    }
                }

                is HomeStore.Intent2.OnStoriesClick -> {
                    // Stories clicks are ignored unless Ready, and also when no banner place has
                    // the given id.
                    if (currentState !is HomeStore.State.Ready) return
                    val storiesPlace = currentState.bannerList.find { it.id == intent.bannerPlaceId } ?: return
                    publish(
                        HomeStore.Label.OnStoriesClick(
                            banners = storiesPlace.banners,
                            selectedBanner = intent.banner
                        )
                    )
                }

            }
        }

        private fun getFavoriteProducts(
            productIds: fj.e_2<String>,
            onResult: (fj.e_2<String>) -> Unit
        ) {
            scope.launch(
                block = HomeStoreFactoryExecutorImplGetFavoriteProductsClosure(
                    this@HomeStoreFactory,
                    productIds,
                    onResult,
                )
            )
        }

        internal fun setReadyState(
            getState: () -> HomeStore.State,
            bannerPlace: BannerPlace2,
            banners: List<BannerPlace>,
            productIds: List<String>,
            productsMap: PersistentMap<String, Any>,
            bannerHistoryIds: fj.e_2<String>,
        ) {
            val currentState = getState()
            // A state that is already ready only gets its favorites refreshed; otherwise a new ready state is built.
            val handleFavorites: (fj.e_2<String>) -> Unit = if (currentState is HomeStore.State.Ready) {
                HomeStoreFactoryExecutorImplSetReadyStateClosure(this, currentState)
            } else {
                HomeStoreFactoryExecutorImplSetReadyStateClosure2(this, banners, productIds, bannerPlace, productsMap)
            }
            // The favorites lookup runs in its own coroutine, so the state change from the chosen
            // closure lands after this method has returned.
            getFavoriteProducts(bannerHistoryIds, handleFavorites)
            // Loaded is forwarded before the favorites come back, so it sees the state as it was
            // before this call's update.
            forward(Action.Loaded)
        }

        // Loads the products of every product slider; the first failed request ends the whole load with its error.
        internal suspend fun processProductBanners(
            shouldLoadProductsBannerIds: List<BannerPlace>
        ): Result2<PersistentMap<String, Any>> {
            val map = mutableMapOf<String, Any>()
            shouldLoadProductsBannerIds.forEach { place ->
                if (place.type == BannerPlace.PlaceType.PRODUCTS_SLIDER) {
                    val options = place.data?.productSliderOptions
                    options?.let {
                        val setId = options.productSet
                        val productsResult = catalogDataSource.fetchProductsPage(
                            count = options.maxCount,
                            set = setId
                        )
                        when (productsResult) {
                            is Result2.Success -> {
                                map[setId] = productsResult.data
                            }

                            is Result2.Error -> {
                                return Result2.Error(productsResult.error)
                            }
                        }
                    }
                }
            }
            return Result2.Success(map.toPersistentMap())
        }
    }

    sealed interface Message2 {
        data class StateUpdate(val state: HomeStore.State) : Message2
        class Loading : Message2
    }

    /**
     * Loading turns any state into an Error that keeps the current state as previousState with a
     * null error, which is what back navigation restores.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<HomeStore.State, Message2> {

        override fun HomeStore.State.reduce(
            msg: Message2
        ): HomeStore.State {
            return when (msg) {
                is Message2.StateUpdate -> {
                    // StateUpdate replaces the whole state, so every dispatch must carry a
                    // complete state built from a recent getState.
                    msg.state
                }

                is Message2.Loading -> HomeStore.State.Error(
                    previousState = this,
                    error = null
                )
            }
        }
    }


    interface StoreFactoryProvider {
        fun create(): HomeStoreFactory
    }

}
