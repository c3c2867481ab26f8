/*
 * Bundles a screen state of any type with its toolbar title and back-press handler.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

data class StateWithToolbarState<State>(
    val toolbarTitle: String,
    val state: State,
    val onBackPressed: () -> Unit
)
