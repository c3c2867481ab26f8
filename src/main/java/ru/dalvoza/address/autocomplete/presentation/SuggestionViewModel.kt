/*
 * Holds one suggestion's address and city text with its click callback.
 */
package ru.dalvoza.address.autocomplete.presentation

data class SuggestionViewModel(
    val address: String,
    val city: String,
    val onClick: () -> Unit
)
