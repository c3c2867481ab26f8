/*
 * Accepts any value and does nothing with it.
 */
package ru.dalvoza.favorites.list.details

object FavoriteListDetailsPresenterSubscribeToChangeListsClosure3: (Any?) -> Unit {
  override fun invoke(it: Any?) {
    // ignore
  }
}
