/*
 * Lists the outcomes a shop search can show, one at a time; Error and Ready carry callbacks so the
 * UI can retry or pick a suggestion.
 */
package ru.dalvoza.shops.autocomplete.presentation

import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion

sealed interface SearchState {
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : SearchState

    data object NotFound : SearchState
    data object Loading : SearchState
    data object Empty : SearchState
    data class Ready(
        val suggestions: List<ShopSuggestion>,
        val onSuggestionClicked: (ShopSuggestion) -> Unit,
    ) : SearchState
}
