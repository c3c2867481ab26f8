/*
 * View contract driven by the orders list presenter. It covers content, empty and error states,
 * submitting the paged list, the paging load state, payment success, filter display and the
 * refresh indicator.
 */
package ru.dalvoza.customer.presentation.profile.order

import androidx.paging.PagedList
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

interface OrdersListView : MvpView2 {

  fun showContent()

  fun showPaymentSuccess()

  fun hideLoading()

  fun showEmpty()

  fun showError(e: Throwable)

  fun submitList(list: PagedList<Any>)

  fun setLoadingState(state: LoadingState?)

  fun showFilter(info: PaymentInfo)

  fun hideRefresh()
}
