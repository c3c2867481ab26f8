/*
 * Search state: idle with nothing shown, or data holding a list of suggestion items.
 */
package app.search

sealed class SearchState {
    object Idle: SearchState()
    data class Data(val suggestions: List<SuggestionItem>) : SearchState()
}
