package ru.dalvoza.domain.catalog.favorite

/**
 * A named list of the customer's favourite products.
 */
data class FavoriteList(
    val id: String,
    val name: String,
    /** The products in the list, as the lists page shows them. */
    val products: List<ru.dalvoza.domain.catalog.Product> = emptyList(),
)
