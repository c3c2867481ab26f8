package ru.dalvoza.domain.order

import app.checkout.CartCheckoutUseCase
import app.checkout.CartCheckoutUseCaseProvider
import inject.DataSourceProvider
import inject.Factory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee

/**
 * Each get() builds a new CreateSellerOrder from current provider values; every cast must match,
 * or get() throws ClassCastException.
 */
class CreateSellerOrderFactory(
	private val createOrder: DataSourceProvider,
	private val createScannedProductsOrder: DataSourceProvider,
	private val getEmployee: DataSourceProvider,
	private val clearCheck: CartCheckoutUseCaseProvider
) : Factory {
	override fun get(): Any {
		return CreateSellerOrder(
			createOrder.get() as CreateOrder,
			createScannedProductsOrder.get() as CreateScannedProductsOrder,
			getEmployee.get() as GetCurrentEmployee,
			clearCheck.get() as CartCheckoutUseCase
		)
	}
}
