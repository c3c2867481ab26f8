package ru.dalvoza.domain.order

import io.reactivex.internal.operators.single.SingleSubscribeOn

/**
 * Order submission calls; both return SingleSubscribeOn, so their work runs on the scheduler it
 * was given.
 */
interface OrderGateway {
	fun submitOrderWithoutPrice(cartId: String, checkId: String, note: String?): SingleSubscribeOn<OrderWithoutDelivery>
	fun submitOrderWithDelivery(orderId: String, checkId: String, deliveryPaymentOptionId: String): SingleSubscribeOn<OrderWithDelivery>
}
