/*
 * Bundles a filter bar's inputs: a counter, sort options, the selected sort and a click callback.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import kotlinx.collections.immutable.ImmutableList as e_2
import ru.dalvoza.presentation.catalog.catalog.presentation.ProductSortState

/**
 * Because it holds a lambda, data-class equality compares onFilterClick by reference.
 */
data class FilterBarState(
    val filterCounter: Int,
    val sortTypes: e_2<ProductSortState>,
    val selectSortType: ProductSortState,
    val onFilterClick: () -> Unit
)
