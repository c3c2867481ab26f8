/*
 * Builds, as a Callable, an OrderRequest for a pickup retail order from the prepared order,
 * recipient, payment option and product balances.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.order.Recipient
import java.util.concurrent.Callable

internal class OrderCreateCallable(
	private val productBalances: List<ProductBalance>,
	private val preparedOrder: OrderDelivery.PickupRetailOrder,
	private val repository: OrderRepository,
	private val deliveryPaymentOptionId: String,
	private val deliveryId: String?,
	private val recipient: Recipient
) : Callable<OrderRequest> {

	/**
	 * Balances that share a barcode are merged into one entry whose count is their sum; for
	 * example, barcode X with counts 1 and 2 becomes one entry with count 3.
	 */
	override fun call(): OrderRequest = OrderRequest.OrderRequestBuilder.create(
		shopId = preparedOrder.shopId,
		deliveryPaymentOptionId = deliveryPaymentOptionId,
		assistantCode = deliveryId,
		recipient = recipient,
		balances = productBalances
			.groupBy { it.barcode }
			.map { BarcodeQuantityRequest(barcode = it.key, count = it.value.sumOf { it.count }) },
		promoCodes = OrderRepository.toUpperCodes(preparedOrder.cart),
		useBonuses = preparedOrder.useBonuses
	)
}
