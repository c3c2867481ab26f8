/*
 * Shows a cancel-order error on the view; the cast throws if the view is not an OrderDetailsView2.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.presentation.base.MvpView2

internal class OrderDetailsPresenterCancelOrderClosure5(private val receiver: MvpView2) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = (receiver as OrderDetailsView2).showError(p1)
}
