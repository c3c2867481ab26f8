/*
 * Presenter contract for the filter screen, covering filter and category selection, applying
 * segments, loading filters and back navigation.
 */
package ru.dalvoza.presentation.catalog.product.filter

import ru.dalvoza.presentation.base.Presenter

interface FiltersPresenter2 : Presenter {
    fun onFilterSelected(filterId: String)

    fun onSegmentsApplied(segments: Set<String>)
    fun getFilters()
    fun onCategoryOpened(categoryId: String)
    fun onFilterRemoved(filterId: String)
    fun onBackPressed()
}
