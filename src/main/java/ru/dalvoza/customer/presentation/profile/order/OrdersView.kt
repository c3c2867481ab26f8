/*
 * Contract for the orders screen. It covers status and sort filters built from PaymentInfo, the
 * loading, refresh, content, empty and retry states, opening an order, and switching the list
 * state.
 */
package ru.dalvoza.customer.presentation.profile.order

import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.presentation.base.Presenter

interface OrdersView : Presenter {
  fun showStatusFilter(filters: PaymentInfo)

  fun showSortFilter(info: PaymentInfo)

  fun showLoading()
  fun showRefresh()
  fun hideRefresh()
  fun hideContent()
  fun showEmpty()
  fun showRetry()

  fun openOrder(order: Order)

  fun setFilter(state: OrdersListState)
}
