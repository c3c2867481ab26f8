/*
 * Dagger factory that builds a new CreateScannedProductsOrder on every get(), passing the check
 * data source first and the order data source second.
 */
package ru.dalvoza.domain.order

import app.checkout.CheckDataSource
import dagger.internal.Factory
import javax.inject.Provider

class CreateScannedProductsOrderFactory(
	val checkDataSource: Provider<CheckDataSource>,
	val orderDataSource: Provider<OrderDataSource>
): Factory<CreateScannedProductsOrder> {
	override fun get(): CreateScannedProductsOrder {
		return CreateScannedProductsOrder(
			checkDataSource.get() as CheckDataSource,
			orderDataSource.get() as OrderDataSource
		)
	}
}
