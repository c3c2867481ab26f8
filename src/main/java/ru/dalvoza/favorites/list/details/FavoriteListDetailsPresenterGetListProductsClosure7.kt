/*
 * Shows the empty-list state, then refreshes the list on the presenter's view.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterGetListProductsClosure7(private val presenter: FavoriteListDetailsPresenter): () -> Unit {
  override fun invoke() {
    presenter.view().showEmptyList()
    presenter.view().refreshList()
  }
}
