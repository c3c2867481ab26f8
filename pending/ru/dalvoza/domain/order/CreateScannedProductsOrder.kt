package ru.dalvoza.domain.order

import app.checkout.CheckDataSource
import reactive.Single
import ru.dalvoza.domain.cart.ApplyPromoCode

class CreateScannedProductsOrder(
	private val checkDataSource: CheckDataSource,
	private val orderDataSource: OrderDataSource,
) : android.support.v4.media.a_2<OrderWithDelivery, CreateScannedProductsOrder.Params>() {
	class Params(
		val preparedOrder: OrderDelivery.OrderPickup,
		val deliveryPaymentOptionId: String,
		val note: String?,
	) {
		/**
		 * Keeps only cart items without an error, mapping each item's code to an ApplyPromoCode.
		 */
		val appliedPromoCodes: List<ApplyPromoCode> =
			preparedOrder.cart.items.filter { it.error == null }.map { cartPromoCode ->
				ApplyPromoCode(cartPromoCode.code)
			}
	}

	/**
	 * Fetches the cart, records its checkId as selected, then submits the order by cart and check
	 * id with the note.
	 */
	override fun e(params: Params): Single<OrderWithDelivery> {
		 return checkDataSource.fetchCart()
			.flatMap {
				// Runs as a side effect inside flatMap, so it only happens after fetchCart
				// succeeds.
				checkDataSource.setSelectedCheckId(it.checkId)
				orderDataSource.submitOrderWithoutPrice(it.cartId, it.checkId, params.note)
					.map { it.toOrderDelivery() }
			}
	}
}
