package ru.dalvoza.domain.order

import app.checkout.CheckDataSource
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.cart.ApplyPromoCode

class CreateScannedProductsOrder(
	private val checkDataSource: CheckDataSource,
	private val orderDataSource: OrderDataSource,
) : UseCase<CreateScannedProductsOrder.Params, Single<Order>>() {
	class Params(
		val preparedOrder: OrderDelivery.PickupRetailOrder,
		val deliveryPaymentOptionId: String,
		val note: String?,
	) {
		/**
		 * Keeps only cart items without an error, mapping each item's code to an ApplyPromoCode.
		 */
		val appliedPromoCodes: List<ApplyPromoCode> =
			preparedOrder.cart.promoCodes.filter { it.error == null }.map { cartPromoCode ->
				ApplyPromoCode(cartPromoCode.code)
			}
	}

	/**
	 * Fetches the cart, records its checkId as selected, then submits the prepared order with its
	 * scanned product balances and the note.
	 */
	override fun execute(params: Params): Single<Order> {
		 return checkDataSource.fetchCart()
			.flatMap {
				// Runs as a side effect inside flatMap, so it only happens after fetchCart
				// succeeds.
				checkDataSource.setSelectedCheckId(it.checkId)
				orderDataSource.submitReorder(params.preparedOrder, params.preparedOrder.productBalance, params.deliveryPaymentOptionId, params.note)
			}
	}
}
