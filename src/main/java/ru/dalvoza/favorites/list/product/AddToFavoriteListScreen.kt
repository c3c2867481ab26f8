/*
 * Display and navigation commands a presenter issues while adding a product to a favourite list,
 * from loading and errors to list pickers.
 */
package ru.dalvoza.favorites.list.product

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.ProductListView

interface AddToFavoriteListScreen : MvpView2 {
    fun showMessage(message: String)
    fun showEmptyListScreen()
    fun showLoading()
    fun goToSelectList(lists: List<ProductListView>)
    fun showError(throwable: Throwable)
    fun hideLoading()
    fun openCreateListScreen()
    fun notifyFinished()
}
