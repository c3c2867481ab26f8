package ru.dalvoza.domain.catalog.favorite

/**
 * A named list of the customer's favourite products.
 */
data class FavoriteList(
    val id: String,
    val name: String,
)
