/*
 * Tracks the order's cart through the factory's cart analytics each time it is invoked with a
 * disposable. The disposable itself is ignored.
 */
package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.disposables.Disposable
import ru.dalvoza.domain.order.OrderDelivery

internal class SelectPaymentMethodStoreFactoryExecutorImplHandlePromotionSwitchCheckedClosure2(
    private val factory: SelectPaymentMethodStoreFactory,
    private val newOrder: OrderDelivery
) : (Disposable) -> Unit {
    override fun invoke(value: Disposable) {
        factory.cartAnalytics.trackCart(newOrder.cart)
    }
}
