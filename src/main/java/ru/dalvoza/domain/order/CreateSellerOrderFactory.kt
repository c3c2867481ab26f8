/*
 * Dagger factory that builds CreateSellerOrder from the two order-creation use cases, the
 * current-employee lookup and a cart-checkout use case, with a new instance on every get().
 */
package ru.dalvoza.domain.order

import app.checkout.CartCheckoutUseCase
import app.checkout.CartCheckoutUseCaseProvider
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee

/**
 * clearCheck is a CartCheckoutUseCaseProvider rather than a javax Provider, and the result of its
 * get() is cast to CartCheckoutUseCase.
 */
class CreateSellerOrderFactory(
	private val createOrder: Provider<CreateOrder>,
	private val createScannedProductsOrder: Provider<CreateScannedProductsOrder>,
	private val getEmployee: Provider<GetCurrentEmployee>,
	private val clearCheck: CartCheckoutUseCaseProvider
) : Factory<CreateSellerOrder> {
	override fun get(): CreateSellerOrder {
		return CreateSellerOrder(
			createOrder.get() as CreateOrder,
			createScannedProductsOrder.get() as CreateScannedProductsOrder,
			getEmployee.get() as GetCurrentEmployee,
			clearCheck.get() as CartCheckoutUseCase
		)
	}
}
