/*
 * Ignores its argument and shows loading on the presenter's view.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterRemoveFavoriteProductClosure(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    presenter.view().showLoading()
  }
}
