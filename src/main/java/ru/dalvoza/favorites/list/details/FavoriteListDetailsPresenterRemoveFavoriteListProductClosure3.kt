/*
 * Casts the view to FavoriteListProductsView and forwards the argument, cast to Throwable, to
 * showError.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.base.MvpView2

class FavoriteListDetailsPresenterRemoveFavoriteListProductClosure3(private val view: MvpView2): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    (view as FavoriteListProductsView).showError(it as Throwable)
  }
}
