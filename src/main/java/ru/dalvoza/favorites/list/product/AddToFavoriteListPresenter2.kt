/*
 * Presenter calls that the add-to-favourite-list view makes when its sheets and screens return
 * results.
 */
package ru.dalvoza.favorites.list.product

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.ProductListView

interface AddToFavoriteListPresenter2 : Presenter {
    fun addToList(list: ProductListView)
    fun onListSelected(list: ProductListView)
    fun onNewListClick()
}
