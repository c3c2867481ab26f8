/*
 * View contract that the filter presenter drives to show the attribute list, a selected count,
 * loading state and errors.
 */
package ru.dalvoza.presentation.catalog.product.filter

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.AttributeView

interface FiltersView : MvpView2 {
    fun showFilters(filters: List<AttributeView>)
    fun showSelectedCount(count: Int)
    fun showLoading()
    fun hideLoading()
    fun showError(throwable: Throwable)
}
