/*
 * Marks the presenter as having changes, but only while isTracking is set.
 */
package ru.dalvoza.favorites.list.details

class FavoriteListDetailsPresenterSubscribeToChangeListsClosure2(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    if(presenter.isTracking) presenter.hasChanges = true
  }
}
