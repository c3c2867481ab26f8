/*
 * RxJava action that hides the order details view's refresh indicator; the cast throws if the
 * presenter's view is null or not OrderDetailsView2.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.functions.Action

class HideProgressRunnable(
    val presenter: OrderDetailsPresenter,
    val mode: Int
) : Action {
    override fun run() {
        when (mode) {
            0 -> (presenter.view as OrderDetailsView2).hideRefreshing()
            else -> (presenter.view as OrderDetailsView2).hideRefreshing()
        }
    }

}
