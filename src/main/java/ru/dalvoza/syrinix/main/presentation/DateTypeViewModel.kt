/*
 * Item data for one selectable date type, with its tap handler.
 */
package ru.dalvoza.syrinix.main.presentation

data class DateTypeViewModel(
    val id: String,
    val title: String,
    val emoji: String,
    val onClick: () -> Unit
)
