package ru.dalvoza.domain.order

import di.Factory
import inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

/**
 * [OrderUseCaseFactory] creates an instance of [OrderUseCase].
 */
class OrderUseCaseFactory(
    orderDataSource: CustomerAppComponent.OrderProvider
) : Factory<OrderUseCase> {
    /**
     * Stored as a Provider so the data source is resolved on each get call, not at construction.
     */
    private val orderDataSource: Provider<OrderDataSource> = orderDataSource

    /**
     * Each call returns a new OrderUseCase; nothing is cached.
     */
    override fun get(): OrderUseCase {
        return OrderUseCase(orderDataSource.get())
    }
}
