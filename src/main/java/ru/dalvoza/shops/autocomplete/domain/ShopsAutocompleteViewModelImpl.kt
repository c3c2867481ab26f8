/*
 * Connects the UI to an MVIKotlin store kept in the component's instance keeper. Its one-off
 * labels are exposed as a Flow, and its state is mapped into a screen state. Each screen state
 * carries callbacks that send actions back to the same store, so user input goes through accept,
 * becomes new store state and is mapped again.
 */
package ru.dalvoza.shops.autocomplete.domain

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import mvi.asValue
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteScreenState as ScreenState
import ru.dalvoza.shops.autocomplete.presentation.SearchState
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.Action
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreWrapper

class ShopsAutocompleteViewModelImpl(
    private val storeFactory: ShopsAutocompleteStoreFactory.Factory,
    componentContext: ComponentContext,
    initialQuery: String?
) : ComponentContext by componentContext {

    /**
     * getStore reuses a store the instance keeper already holds, so initialQuery only matters when
     * the store is first created.
     */
    private val store: ShopsAutocompleteStore =
        componentContext.instanceKeeper.getStore<ShopsAutocompleteStore> {
            ShopsAutocompleteStoreWrapper(storeFactory.create(initialQuery))
        }

    /**
     * Labels are events, not state: a collector gets only the labels emitted while it is
     * collecting.
     */
    val states: Flow<ShopsAutocompleteStore.Output> = store.labels

    /**
     * The mapper runs again on every store state and builds new callbacks each time; an Error
     * state gets a retry callback that sends Action.Retry.
     */
    val screenStates: Value<ScreenState> = store.asValue().map(
        mapper = { storeState ->
            val searchState = when (val innerState = storeState.searchState) {
                is ShopsAutocompleteStore.State.Error -> SearchState.Error(innerState.error, onRetryClick = { store.accept(Action.Retry) })
                ShopsAutocompleteStore.State.Loading -> SearchState.Loading
                is ShopsAutocompleteStore.State.Ready -> {
                    // Ready has three outcomes. An empty query gives Empty even when suggestions
                    // exist, for example query "" with 5 suggestions. A non-empty query with no
                    // suggestions gives NotFound. Otherwise the result is Ready, and clicking a
                    // suggestion sends SuggestionChosen.
                    if (storeState.query.isNotEmpty()) {
                        if (innerState.shopsSuggestions.isNotEmpty()) {
                            SearchState.Ready(
                                suggestions = innerState.shopsSuggestions,
                                onSuggestionClicked = { suggestion ->
                                    store.accept(Action.SuggestionChosen(suggestion))
                                }
                            )
                        } else {
                            SearchState.NotFound
                        }
                    } else {
                        SearchState.Empty
                    }
                }
            }
            ScreenState(
                state = searchState,
                searchQuery = storeState.query,
                onQueryChanged = { query ->
                    store.accept(Action.QueryChanged(query))
                },
                onBackPressed = {
                    store.accept(Action.Back)
                }
            )
        }
    )

    /**
     * The DI graph supplies storeFactory, and callers pass each screen's context and an optional
     * starting query.
     */
    fun interface Factory {
        fun create(
            componentContext: ComponentContext,
            initialQuery: String?
        ): ShopsAutocompleteViewModelImpl
    }
}
