/*
 * Lists the autocomplete display states: Error carries the failure plus a retry callback, and
 * Ready carries the suggestion list.
 */
package ru.dalvoza.address.autocomplete.presentation

sealed interface AutocompleteState {

    object Loading : AutocompleteState

    object Initial : AutocompleteState

    object Empty : AutocompleteState

    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : AutocompleteState

    data class Ready(val addresses: List<SuggestionViewModel>) : AutocompleteState

}
