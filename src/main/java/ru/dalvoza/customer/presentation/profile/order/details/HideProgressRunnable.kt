package ru.dalvoza.customer.presentation.profile.order.details

import ci.a_2

class HideProgressRunnable(
    val presenter: OrderDetailsPresenter,
    val mode: Int
) : a_2 {
    override fun run() {
        when (mode) {
            // Both branches stop the refresh indicator; the cast fails if the attached view is not
            // OrderDetailsView2.
            0 -> (presenter.getView() as OrderDetailsView2).setRefreshing(false)
            else -> (presenter.getView() as OrderDetailsView2).setRefreshing(false)
        }
    }

}
