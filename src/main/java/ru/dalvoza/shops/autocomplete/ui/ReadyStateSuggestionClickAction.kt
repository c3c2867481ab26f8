/*
 * Binds one Ready state and one suggestion into a no-argument click handler that reports that
 * suggestion to the state.
 */
package ru.dalvoza.shops.autocomplete.ui

import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion
import ru.dalvoza.shops.autocomplete.presentation.SearchState

internal class ReadyStateSuggestionClickAction(
    private val state: SearchState.Ready,
    private val suggestion: ShopSuggestion
) : () -> Unit {

    override fun invoke() {
        state.onSuggestionClicked(suggestion)
    }
}
