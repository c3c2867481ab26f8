/*
 * Retry listener for the paging network-state row that calls showRetry on the fragment's
 * presenter.
 */
package ru.dalvoza.customer.presentation.profile.order

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class OrdersLoadMoreListener(val fragment: OrdersFragment) : NetworkStateDelegate.RetryListener {
  override fun onRetry() {
    fragment.presenter.showRetry()
  }
}
