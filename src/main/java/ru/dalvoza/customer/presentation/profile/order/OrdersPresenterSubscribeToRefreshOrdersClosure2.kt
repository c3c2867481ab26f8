/*
 * Error callback that shows a Throwable on the held view, which must be an OrdersListView or the
 * cast throws.
 */
package ru.dalvoza.customer.presentation.profile.order

import ru.dalvoza.presentation.base.MvpView2

class OrdersPresenterSubscribeToRefreshOrdersClosure2(
  private val receiver: MvpView2
) : Function1<Throwable, Unit> {
  override operator fun invoke(p1: Throwable): Unit = (receiver as OrdersListView).showError(p1)
}
