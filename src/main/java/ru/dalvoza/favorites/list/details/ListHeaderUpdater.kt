/*
 * Saves the received FavoriteListView as presenter.currentList, then shows it in the view header.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.model.FavoriteListView

class ListHeaderUpdater(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    it as FavoriteListView?
    presenter.currentList = it
    presenter.view().showListHeader(it!!);
  }
}
