package ru.dalvoza.domain.order

import io.reactivex.Single

/**
 * The customer's order payment: checkoutUrl starts a payment with a redirect URL (may be null),
 * checkoutSberbank one that returns to the given URL.
 */
interface OrderGateway {
	fun checkoutUrl(orderId: String, paymentOptionId: String, redirectUrl: String?): Single<*>
	fun checkoutSberbank(orderId: String, paymentOptionId: String, returnUrl: String): Single<*>
}
