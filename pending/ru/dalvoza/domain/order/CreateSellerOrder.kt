package ru.dalvoza.domain.order

import app.checkout.CartCheckoutUseCase
import reactive.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee

class CreateSellerOrder(
	private val createOrder: CreateOrder,
	private val createScannedProductsOrder: CreateScannedProductsOrder,
	private val getEmployee: GetCurrentEmployee,
	private val clearCheck: CartCheckoutUseCase
) : android.support.v4.media.a_2<OrderWithDelivery, CreateSellerOrder.Params>() {
	class Params(
		val preparedOrder: OrderDelivery,
		val deliveryPaymentOptionId: String
	)

	/**
	 * Only an employee whose result has isId set may submit; otherwise the Single fails with
	 * RequeriedException carrying employeePriceListId.
	 */
	override fun e(params: Params): Single<OrderWithDelivery> {
		return getEmployee.e(SharedInstanceHolder).flatMap { employeeResult ->
			val seller = employeeResult.single
			if (seller.isId) {
				// OrderPickup must stay before the general OrderDelivery branch, since a pickup
				// also matches OrderDelivery and would otherwise skip the scanned-products flow.
				val submitOrder = when (params.preparedOrder) {
					is OrderDelivery.OrderPickup -> createScannedProductsOrder.e(
						CreateScannedProductsOrder.Params(
							preparedOrder = params.preparedOrder,
							deliveryPaymentOptionId = params.deliveryPaymentOptionId,
							note = null
						)
					)
					is OrderDelivery -> {
						createOrder.execute(params.preparedOrder, params.deliveryPaymentOptionId)
					}
				}
				// The check is cleared only after the order succeeds, and the order is emitted
				// once clearing completes; a clearing error fails the whole Single.
				submitOrder.flatMap { order ->
					clearCheck.execute(Unit, CheckoutParams)
						.toSingle { order }
				}
			} else {
				Single.error(RequeriedException(employeeResult.employeePriceListId))
			}
		}
	}
}
