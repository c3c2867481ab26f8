/*
 * Bundles a screen state with the toolbar's search, scanner and focus callbacks.
 */
package ru.dalvoza.home.presentation

data class StateWithToolbarState<State>(
    val state: State,
    val onSearch: (String) -> Unit,
    val onScannerClick: () -> Unit,
    val onSearchQueryChanged: (String) -> Unit,
    val onSearchFocusChanged: (Boolean) -> Unit,
)
