package ru.dalvoza.domain.order

import app.checkout.CheckDataSource
import app.order.di.AppComponentImpl
import inject.DataSourceProvider
import inject.Factory

/**
 * Builds a fresh CreateScannedProductsOrder per get(); a wrong provider type fails there with
 * ClassCastException.
 */
class CreateScannedProductsOrderFactory(
	val checkDataSource: AppComponentImpl.StorageProvider,
	val orderDataSource: DataSourceProvider
): Factory {
	override fun get(): Any {
		return CreateScannedProductsOrder(
			checkDataSource.get() as CheckDataSource,
			orderDataSource.get() as OrderDataSource
		)
	}
}
