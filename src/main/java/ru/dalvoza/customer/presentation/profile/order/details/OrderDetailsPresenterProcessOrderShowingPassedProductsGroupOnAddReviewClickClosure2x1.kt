/*
 * Add-review click handler that calls goToReviewOrderItem on the presenter with the order item it
 * holds.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.cart.OrderItem

internal class OrderDetailsPresenterProcessOrderShowingPassedProductsGroupOnAddReviewClickClosure2x1(private val presenter: OrderDetailsPresenter, private val item: OrderItem) : () -> Unit {
    override fun invoke() = presenter.goToReviewOrderItem(item)
}
