/*
 * Holds the inputs for one filters store and supplies its executor and reducer. The bootstrap
 * NextStep action turns Loading into Ready by counting the shops that survive the initial
 * selection. Each ToggleFilter intent flips one filter in the Ready selection and recounts. Every
 * change goes through a single SetState message, which the reducer adopts wholesale.
 */
package ru.dalvoza.shops.dialogs.filters.domain

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.core.store.StoreFactory as f_2
import kotlinx.collections.immutable.toPersistentList
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import shop.ShopFilter as ShopFilters

/**
 * - Отображает переданные данные об объектах запроса, базируясь на фильтрах, выбранных пользователем.
 * - Даёт возможность менять выбранные фильтры.
 */
class ShopFiltersStoreFactory internal constructor(
    internal val storeFactory: f_2,
    private val shopFilters: ShopFilters,
    private val allFilters: List<ShopFilter>,
    private val currentFilters: List<ShopFilter>,
    private val shops: List<Shop>
) {
    sealed interface Action {
        data object NextStep : Action
    }

    sealed interface Message2 {
        class SetState(val newState: ShopFiltersStore.State) : Message2
    }

    /**
     * Inner so it can read the outer factory's shops, filters and shopFilters; the store builds it
     * through the bound reference factory::Executor2.
     */
    inner class Executor2 :
        CoroutineExecutor<ShopFiltersStore.Intent2, Action, ShopFiltersStore.State, Message2, ShopFiltersStore.Label>() {
        override fun executeAction(
            action: Action
        ) {
            super.executeAction(action)
            val state = state()
            // Only a Loading state is filled in; once the state is Ready, a repeated NextStep
            // leaves it alone.
            when (state) {
                ShopFiltersStore.State.Loading -> {
                    var shopsAfterFiltering = shops
                    // Each call gets the previous call's output, so the selected filters are
                    // applied in sequence; with no current filters the count is simply shops.size,
                    // e.g. 10 shops gives 10.
                    currentFilters.forEach { filter ->
                        shopsAfterFiltering = shopFilters.filterByActivity(
                            filter.activity,
                            shopsAfterFiltering
                        )
                    }
                    val newState = ShopFiltersStore.State.Ready(
                        allFilters = allFilters.toPersistentList(),
                        currentFilters = currentFilters.toPersistentList(),
                        filteredShopsCount = shopsAfterFiltering.size
                    )
                    dispatch(
                        Message2.SetState(newState)
                    )
                }

                is ShopFiltersStore.State.Ready -> {}
            }
        }

        override fun executeIntent(
            intent: ShopFiltersStore.Intent2
        ) {
            super.executeIntent(intent)
            val state = state()
            when (intent) {
                is ShopFiltersStore.Intent2.ToggleFilter -> {
                    when (state) {
                        // Toggles that arrive before the bootstrap has produced Ready are dropped,
                        // not queued.
                        ShopFiltersStore.State.Loading -> {
                        }

                        is ShopFiltersStore.State.Ready -> {
                            // Membership uses ShopFilter equality, and the persistent list returns
                            // a new list, so the state's list is left untouched. E.g. with
                            // selection [A], toggling A gives [] and toggling B gives [A, B].
                            val newCurrentFilters = when (intent.filter in state.currentFilters) {
                                true -> state.currentFilters.remove(intent.filter)
                                false -> state.currentFilters.add(intent.filter)
                            }
                            // Recounts from the full shop list rather than the previous result,
                            // because removing a filter must widen the set again.
                            var shopsAfterFiltering = shops
                            newCurrentFilters.forEach { filter ->
                                shopsAfterFiltering = shopFilters.filterByActivity(
                                    filter.activity,
                                    shopsAfterFiltering
                                )
                            }
                            val newState = state.copy(
                                allFilters = state.allFilters,
                                currentFilters = newCurrentFilters,
                                filteredShopsCount = shopsAfterFiltering.size
                            )
                            dispatch(
                                Message2.SetState(newState)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * SetState carries the whole state, so the reducer discards the previous state and returns the
     * new one.
     */
    internal object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<ShopFiltersStore.State, Message2> {
        override fun ShopFiltersStore.State.reduce(
            msg: Message2
        ): ShopFiltersStore.State =
            when (msg) {
                is Message2.SetState -> msg.newState
            }
    }

    interface ShopFiltersFactory {
        fun create(
            allFilters: List<ShopFilter>,
            currentFilters: List<ShopFilter>,
            shops: List<Shop>
        ): ShopFiltersStoreFactory
    }
}
