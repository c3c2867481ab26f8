/*
 * Passes an order on, first loading its deliveries only when the delivery type is DELIVERY; any
 * other order is emitted at once, unchanged.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.Single
import order.model.OrderDataHolder
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDeliveryType

internal class OrderDetailsPresenterGetDeliveriesIfNeedClosure(val presenter: OrderDetailsPresenter) : (Order) -> Single<Order> {
    override fun invoke(order: Order) = when {
        order.deliveryType != OrderDeliveryType.DELIVERY -> Single.just(order)
        else -> presenter.getOrderDeliveries(OrderDataHolder.Params(order.id))
            .doOnSuccess { presenter.deliveries = it }
            .map { order }
    }
}
