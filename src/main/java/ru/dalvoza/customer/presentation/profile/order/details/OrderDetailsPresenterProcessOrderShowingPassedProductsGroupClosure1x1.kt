/*
 * Click handler that sends its captured order item to the presenter's goToReviewOrderItem.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.cart.OrderItem

internal class OrderDetailsPresenterProcessOrderShowingPassedProductsGroupClosure1x1(private val presenter: OrderDetailsPresenter, private val item: OrderItem) : () -> Unit {
    override fun invoke() = presenter.goToReviewOrderItem(item)
}
