/*
 * Add-review click handler that passes the captured order item to the presenter's review screen on
 * each invoke.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.cart.OrderItem

internal class OrderDetailsFragmentUpdateAdapterOnAddReviewClickClosure1x1x1(
    private val fragment: OrderDetailsFragment,
    private val deliveryOrder: OrderItem
) : () -> Unit {
    override fun invoke() {
        fragment.presenter.goToReviewOrderItem(deliveryOrder)
    }
}
