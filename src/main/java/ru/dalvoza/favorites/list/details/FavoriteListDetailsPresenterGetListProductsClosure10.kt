/*
 * Clears and then refreshes the presenter's view list, and only afterwards calls
 * onFirstPageShowed.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterGetListProductsClosure10(
  private val presenter: FavoriteListDetailsPresenter,
  private val onFirstPageShowed: () -> Unit
): () -> Unit {
  override fun invoke() {
    presenter.view().clearList()
    presenter.view().refreshList()
    onFirstPageShowed()
  }
}
