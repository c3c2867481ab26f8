/*
 * Casts the view to FavoriteListProductsView and shows the received Throwable through showError.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.base.MvpView2

class FavoriteListDetailsPresenterGetListProductsClosure8(private val view: MvpView2): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    (view as FavoriteListProductsView).showError(it as Throwable)
  }
}
