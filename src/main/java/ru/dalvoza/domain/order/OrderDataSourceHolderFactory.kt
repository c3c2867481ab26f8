/*
 * Dagger factory that reads an OrderDataSource from the customer component's OrderProvider and
 * wraps it in a new OrderDataSourceHolder on each get().
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class OrderDataSourceHolderFactory(
    private val orderDataSource: CustomerAppComponent.OrderProvider
) : Factory<OrderDataSourceHolder> {
    override fun get(): OrderDataSourceHolder {
        return OrderDataSourceHolder(orderDataSource.get() as OrderDataSource)
    }
}
