/*
 * Row data for one saved date, with tap and delete-with-id handlers.
 */
package ru.dalvoza.syrinix.main.presentation

data class ImportantDateViewModel(
    val id: String,
    val title: String,
    val date: String,
    val emoji: String,
    val onClick: () -> Unit,
    val onDeleteClick: (String) -> Unit
)
