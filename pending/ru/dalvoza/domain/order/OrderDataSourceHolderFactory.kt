package ru.dalvoza.domain.order

import inject.Factory
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class OrderDataSourceHolderFactory(
    private val orderDataSource: CustomerAppComponent.OrderProvider
) : Factory {
    /**
     * Casts the provider's value to OrderDataSource; a different type throws ClassCastException.
     */
    override fun get(): Any {
        return OrderDataSourceHolder(orderDataSource.get() as OrderDataSource)
    }
}
