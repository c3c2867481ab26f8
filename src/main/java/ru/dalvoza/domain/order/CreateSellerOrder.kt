package ru.dalvoza.domain.order

import app.checkout.CartCheckoutUseCase
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee

class CreateSellerOrder(
	private val createOrder: CreateOrder,
	private val createScannedProductsOrder: CreateScannedProductsOrder,
	private val getEmployee: GetCurrentEmployee,
	private val clearCheck: CartCheckoutUseCase
) : UseCase<CreateSellerOrder.Params, Single<Order>>() {
	class Params(
		val preparedOrder: OrderDelivery,
		val deliveryPaymentOptionId: String
	)

	/**
	 * Only an employee at a shop may submit; otherwise the Single fails with RequeriedException
	 * carrying the employee id.
	 */
	override fun execute(params: Params): Single<Order> {
		return getEmployee.execute(SharedInstanceHolder).flatMap { employeeResult ->
			val seller = employeeResult
			if (seller.currentShopId != null) {
				// PickupRetailOrder must stay before the general OrderDelivery branch, since a pickup
				// also matches OrderDelivery and would otherwise skip the scanned-products flow.
				val submitOrder = when (params.preparedOrder) {
					is OrderDelivery.PickupRetailOrder -> createScannedProductsOrder.execute(
						CreateScannedProductsOrder.Params(
							preparedOrder = params.preparedOrder,
							deliveryPaymentOptionId = params.deliveryPaymentOptionId,
							note = null
						)
					)
					is OrderDelivery -> {
						createOrder(params.preparedOrder, params.deliveryPaymentOptionId, null)
					}
				}
				// The check is cleared only after the order succeeds, and the order is emitted
				// once clearing completes; a clearing error fails the whole Single.
				submitOrder.flatMap { order ->
					clearCheck.produce(CartCheckoutUseCase.Params())
						.toSingle { order }
				}
			} else {
				Single.error(RequeriedException(employeeResult.id))
			}
		}
	}
}
