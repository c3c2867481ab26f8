/*
 * Combines the current search outcome and query text with the callbacks for user input.
 */
package ru.dalvoza.shops.autocomplete.presentation

data class ShopsAutocompleteScreenState(
    val state: SearchState,
    val searchQuery: String,
    val onQueryChanged: (String) -> Unit,
    val onBackPressed: () -> Unit,
)
