/*
 * Shows the loading indicator on the presenter's view when invoked, but only if showLoading was
 * true.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterGetListProductsClosure11(
  private val presenter: FavoriteListDetailsPresenter,
  private val showLoading: Boolean
): () -> Unit {
  override fun invoke() {
    if(showLoading) presenter.view().showLoading()
  }
}
