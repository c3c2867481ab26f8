/*
 * Casts the stored view to FavoriteListProductsView and hands the received PagedList to showLists.
 */
package ru.dalvoza.favorites.list.details

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2

class FavoriteListDetailsPresenterGetListProductsClosure5(private val view: MvpView2): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    (view as FavoriteListProductsView).showLists(it as PagedList<Any?>)
  }
}
