package ru.dalvoza.favorites.product

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.Presenter

/**
 * Actions the favorites screen sends to its presenter, from user input or list state.
 */
interface FavoritesView : Presenter {

  fun refreshFavorites()

  /**
   * A pull on either refresh layout: the list reloads without the full-screen progress.
   */
  fun onSwipeRefreshPulled()

  fun showEmptyState()

  fun hideEmptyState()

  fun setLoginVisible(visible: Boolean)

  fun onProductClick(product: Product)

  fun onFavoriteClick(product: Product)

  /**
   * Called by the retry cell after a failed page load.
   */
  fun retryLoading()

  fun onLoginClick()

}
