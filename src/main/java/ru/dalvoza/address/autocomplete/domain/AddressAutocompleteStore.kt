/*
 * Declares the autocomplete store contract: intents for typing, picking a suggestion and
 * dismissing an error, a state holding the typed query and its search status, and a label emitted
 * once a picked suggestion resolves to a full address.
 */
package ru.dalvoza.address.autocomplete.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.order.Suggestion

interface AddressAutocompleteStore : Store<AddressAutocompleteStore.Intent2, AddressAutocompleteStore.State, AddressAutocompleteStore.Label> {

    sealed interface Intent2 {

        class SuggestionSelected(val suggestion: Suggestion) : Intent2

        class QueryChanged(val query: String) : Intent2

        object DismissError : Intent2
    }

    data class State(
        val query: String,
        val searchState: SearchState,
    )

    sealed interface SearchState {

        object Idle : SearchState

        data class Ready(val suggestions: List<Suggestion>) : SearchState

        /**
         * Keeps the search state it replaced, so that dismissing the error can restore it.
         */
        data class Error(
            val previousState: SearchState,
            val error: Throwable
        ) : SearchState
    }

    sealed interface Label {

        class AddressSelected(val address: FullAddressInfo) : Label
    }
}
