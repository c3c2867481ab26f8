/*
 * Forwards a retry from the network-state cell to the fragment presenter's retryLoading.
 */
package ru.dalvoza.favorites.product

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class FavoritesRetryListener(
  val fragment: FavoritesFragment
) : NetworkStateDelegate.RetryListener {

  override fun onRetry() {
    fragment.presenter.retryLoading()
  }

}
