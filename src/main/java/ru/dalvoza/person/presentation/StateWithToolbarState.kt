/*
 * Wraps any screen state with the toolbar title and back-press handler.
 */
package ru.dalvoza.person.presentation

data class StateWithToolbarState<State>(
    val state: State,
    val title: String,
    val onBackPressed: () -> Unit,
)
