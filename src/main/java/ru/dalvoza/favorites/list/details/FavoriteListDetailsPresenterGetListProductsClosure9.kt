/*
 * Ignores its argument and clears the list on the presenter's view.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterGetListProductsClosure9(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    presenter
        .view()
        .clearList()
  }
}
