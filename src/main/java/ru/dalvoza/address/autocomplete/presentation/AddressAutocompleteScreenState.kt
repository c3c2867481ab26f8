/*
 * Bundles autocomplete display state, current query text and a query-change callback.
 */
package ru.dalvoza.address.autocomplete.presentation

internal data class AddressAutocompleteScreenState(
    val state: AutocompleteState,
    val searchQuery: String,
    val onQueryChanged: (String) -> Unit
)
