/*
 * Drives the home screen's store through an executor that turns user intents into state messages
 * or outgoing labels, and turns internal actions into loading work. Init starts collecting banner
 * updates and fires Loaded. Each Loaded checks whether the state asks for a banner group and, if
 * so, launches a loading closure that gets the executor and a live state getter. The executor's
 * internal helpers and its wrappers around dispatch and forward are open to code outside it, such
 * as those closures. The reducer either swaps in the state a message carries or wraps the current
 * state in an Error.
 */
package ru.dalvoza.home.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.promotion.BannerGroupName
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.domain.promotion.BannerRepository

/**
 * Holds the data sources and favorite use cases. ExecutorImpl is an inner class, so it reads them
 * directly.
 */
class HomeStoreFactory(
    val storeFactory: StoreFactory,
    val promotionDataSource: BannerRepository,
    val catalogDataSource: CatalogDataSource,
    val isProductsInFavorites: IsProductsInFavorite,
    val addFavoriteProduct: AddFavoriteProduct,
    val removeFavoriteProduct: RemoveFavoriteProductUseCase,
) {

    /**
     * Init runs once to start observing banners. Loaded is re-sent after every state change that
     * might leave the store needing a banner group loaded.
     */
    sealed interface Action {
        data object Init : Action
        data object Loaded : Action
    }

    inner class ExecutorImpl :
        CoroutineExecutor<HomeStore.Intent, Action, HomeStore.State, Message, HomeStore.Label>() {

        /**
         * Gives the outer factory to code that only holds the executor.
         */
        internal val factory: HomeStoreFactory get() = this@HomeStoreFactory

        /**
         * dispatch and forward are protected in CoroutineExecutor, so these wrappers are the only
         * way code outside the executor can send messages or actions.
         */
        internal fun dispatchMessage(message: Message) = dispatch(message)

        internal fun dispatchAction(action: Action) = forward(action)

        override fun executeAction(action: Action) {
            // A function reference rather than a value, so later calls, including those from
            // launched closures, read the state current at that moment instead of a snapshot.
            val getState = ::state
            super.executeAction(action)
            when (action) {
                is Action.Init -> {
                    scope.launch {
                        // Emissions that arrive while the state is not Ready are dropped. Each
                        // Ready emission replaces bannerHistoryIds and then re-sends Loaded.
                        promotionDataSource.observeBanners().collect { result ->
                            val existingState = getState()
                            if (existingState is HomeStore.State.Ready) {
                                val newState = existingState.copy(
                                    bannerHistoryIds = result.toImmutableList(),
                                )
                                dispatch(Message.StateUpdate(newState))
                                forward(Action.Loaded)
                            }
                        }
                    }
                    // Sent without waiting for the collector, so a pending banner group starts
                    // loading straight after Init.
                    forward(Action.Loaded)
                }

                is Action.Loaded -> {
                    // Loaded does nothing unless the state is ShouldLoadBannerGroup. That state's
                    // snapshot goes to the closure along with getState for later re-reads.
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


        override fun executeIntent(intent: HomeStore.Intent) {
            super.executeIntent(intent)
            // Read once, so every branch below works on the same snapshot.
            val currentState = state()

            when (intent) {
                HomeStore.Intent.OnBackClick -> {
                    when (currentState) {
                        is HomeStore.State.Error -> {
                            // Restores the state saved when the error was made. Loaded follows so
                            // that a restored ShouldLoadBannerGroup resumes loading. Back in any
                            // other state is ignored.
                            dispatch(Message.StateUpdate(state = currentState.previousState))
                            forward(Action.Loaded)
                        }

                        else -> Unit
                    }
                }

                is HomeStore.Intent.OnRetryClick -> {
                    // Retry only emits a label and leaves the state untouched.
                    publish(HomeStore.Label.Idle)
                }

                is HomeStore.Intent.OnBannerClick -> {
                    // Like the branches after it, this only forwards the click as a label for the
                    // host to handle.
                    publish(HomeStore.Label.OnBannerClick(intent.banner))
                }

                is HomeStore.Intent.OnNavigationClick -> {
                    publish(HomeStore.Label.OnNavigationClick(intent.navigationItem))
                }

                is HomeStore.Intent.OnProductClick -> {
                    publish(HomeStore.Label.OnProductClick(intent.article))
                }

                is HomeStore.Intent.OnSearch -> {
                    publish(HomeStore.Label.OnSearch(intent.query))
                }

                is HomeStore.Intent.OnSearchFocusChanged -> {
                    // Focus changes outside Ready are discarded, and so is the query change below.
                    if (currentState is HomeStore.State.Ready) {
                        dispatch(
                            Message.StateUpdate(
                                currentState.copy(isSearchFocused = intent.isFocused)
                            )
                        )
                    }
                }

                is HomeStore.Intent.OnSearchQueryChanged -> {
                    if (currentState is HomeStore.State.Ready) {
                        dispatch(
                            Message.StateUpdate(
                                currentState.copy(searchQuery = intent.query)
                            )
                        )
                    }
                }

                is HomeStore.Intent.OnFavoriteClick -> {
                    when (currentState) {
                        is HomeStore.State.Ready -> {
                            // Toggling runs in a coroutine that gets the Ready snapshot taken
                            // above and the clicked intent.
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

                is HomeStore.Intent.OnScannerClick -> {
                    publish(HomeStore.Label.OnScannerClick)
                }

                is HomeStore.Intent.OnStoriesClick -> {
                    // Returns from executeIntent, so no label is emitted before the state is
                    // Ready.
                    if (currentState !is HomeStore.State.Ready) return
                    // An unknown place id also ends the call silently.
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

        /**
         * Returns at once. The launched closure receives productIds and onResult, so any result
         * comes back later through the callback.
         */
        internal fun getFavoriteProducts(
            productIds: ImmutableList<String>,
            onResult: (ImmutableList<String>) -> Unit
        ) {
            scope.launch(
                block = HomeStoreFactoryExecutorImplGetFavoriteProductsClosure(
                    this@HomeStoreFactory,
                    productIds,
                    onResult,
                )
            )
        }

        /**
         * Builds or refreshes the Ready state via a favorites lookup on bannerHistoryIds.
         */
        internal fun setReadyState(
            getState: () -> HomeStore.State,
            bannerPlace: BannerGroupName,
            banners: List<BannerPlace>,
            productIds: List<String>,
            productsMap: PersistentMap<String, ImmutableList<Product>>,
            bannerHistoryIds: ImmutableList<String>,
        ) {
            val currentState = getState()
            // A state that is already ready only gets its favorites refreshed; otherwise a new ready state is built.
            val handleFavorites: (ImmutableList<String>) -> Unit = if (currentState is HomeStore.State.Ready) {
                HomeStoreFactoryExecutorImplSetReadyStateClosure(this, currentState)
            } else {
                HomeStoreFactoryExecutorImplSetReadyStateClosure2(this, banners, productIds, bannerPlace, productsMap)
            }
            // Only the ids from bannerHistoryIds are checked for favorites, not productIds.
            getFavoriteProducts(bannerHistoryIds, handleFavorites)
            // Forwarded right after the lookup is launched, without waiting for the callback.
            forward(Action.Loaded)
        }

        // Loads the products of every product slider; the first failed request ends the whole load with its error.
        internal suspend fun processProductBanners(
            shouldLoadProductsBannerIds: List<BannerPlace>
        ): Result2<PersistentMap<String, ImmutableList<Product>>> {
            val map = mutableMapOf<String, ImmutableList<Product>>()
            // Requests run one after another in list order. An empty list gives Success with an
            // empty map.
            shouldLoadProductsBannerIds.forEach { place ->
                if (place.placeType == BannerPlace.PlaceType.PRODUCTS_SLIDER) {
                    val options = place.bannerData?.productSliderOptions
                    options?.let {
                        val setId = options.productSet
                        val productsResult = catalogDataSource.fetchProductsPage(
                            maxCount = options.maxCount,
                            productSet = setId
                        )
                        when (productsResult) {
                            is Result2.Success -> {
                                // Keyed by product set, so two sliders sharing a set keep only the
                                // later fetch. For example, sets "a", "a" yield one entry holding
                                // the second result.
                                map[setId] = productsResult.data
                            }

                            is Result2.Error -> {
                                // forEach is inline, so this returns from processProductBanners
                                // itself and discards products already fetched.
                                return Result2.Error(productsResult.throwable)
                            }
                        }
                    }
                }
            }
            return Result2.Success(map.toPersistentMap())
        }
    }

    sealed interface Message {
        /**
         * Carries a whole new state rather than a change to apply.
         */
        data class StateUpdate(val state: HomeStore.State) : Message
        /**
         * A class rather than an object, so each instance is a distinct message.
         */
        class Loading : Message
    }

    /**
     * Loading turns any state into an Error that keeps the current state as previousState with a
     * plain error (no cause), which is what back navigation restores.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<HomeStore.State, Message> {

        override fun HomeStore.State.reduce(
            msg: Message
        ): HomeStore.State {
            return when (msg) {
                is Message.StateUpdate -> {
                    // The carried state replaces the current one entirely, with no merging of
                    // fields.
                    msg.state
                }

                is Message.Loading -> HomeStore.State.Error(
                    previousState = this,
                    error = Throwable()
                )
            }
        }
    }


    /**
     * Lets callers obtain a HomeStoreFactory without knowing its dependencies.
     */
    interface StoreFactoryProvider {
        fun create(): HomeStoreFactory
    }

}
