/*
 * Ignores its argument and returns true only when presenter.currentList or its id is null.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterSubscribeToChangeListsClosure(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Boolean {
  override fun invoke(it: Any?): Boolean {
    return null == presenter
        .currentList
        ?.id
  }
}
