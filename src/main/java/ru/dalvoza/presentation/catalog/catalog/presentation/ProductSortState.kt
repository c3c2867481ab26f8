/*
 * Pairs a sort option with its display title and sort dialog title.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.sort.ProductsSort

data class ProductSortState(
    val type: ProductsSort,
    val title: String,
    val dialogTitle: String
)
