/*
 * Handles a favorite change: while paused, a change for a product not in pendingProductIds marks a
 * refresh as pending; the view's favorite state updates either way.
 */
package ru.dalvoza.favorites.product

import ru.dalvoza.domain.catalog.FavoriteChange

internal class FavoritesPresenterSubscribeToChangeFavoritesClosure(
  private val presenter: FavoritesPresenter
) : (FavoriteChange) -> Unit {
  override fun invoke(change: FavoriteChange) {
    if (presenter.paused && !presenter.pendingProductIds.contains(change.productId)) {
      presenter.pendingRefresh = true
    }
    presenter.view.setFavoriteState(change.productId, change.inFavorite)
  }

}
