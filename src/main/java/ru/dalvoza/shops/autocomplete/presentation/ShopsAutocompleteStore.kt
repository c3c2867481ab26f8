/*
 * Declares the contract of an MVIKotlin store for shop autocomplete. The UI sends Actions, watches
 * a Model that holds the typed query and its search State, and receives Outputs for leaving or for
 * a chosen result.
 */
package ru.dalvoza.shops.autocomplete.presentation

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion

interface ShopsAutocompleteStore :
    Store<ShopsAutocompleteStore.Action, ShopsAutocompleteStore.Model, ShopsAutocompleteStore.Output> {

    data class Model(
        val query: String,
        val searchState: State
    )

    sealed interface State {
        data object Loading : State
        /**
         * previousState keeps the state that was current when the failure happened, so a retry can
         * go back to it.
         */
        data class Error(
            val error: Throwable,
            val previousState: State
        ) : State
        data class Ready(
            val shopsSuggestions: List<ShopSuggestion>
        ) : State
    }

    sealed interface Action {
        data class QueryChanged(val query: String) : Action
        data object Retry : Action
        data class SuggestionChosen(val suggestion: ShopSuggestion) : Action
        data object Back : Action
    }

    sealed interface Output {
        data object Exit : Output
        /**
         * This carries a ShopSearchResult, while the chosen input is a ShopSuggestion, so the
         * published value differs in type from the one picked.
         */
        data class SuggestionChosen(val suggestion: ShopSearchResult) : Output
    }
}
