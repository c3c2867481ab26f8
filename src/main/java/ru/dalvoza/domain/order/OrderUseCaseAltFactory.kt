/*
 * A Dagger factory that produces a fresh SalesOrderUseCase on every get() call.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

/**
 * [OrderUseCaseAltFactory] creates an instance of [SalesOrderUseCase].
 */
class OrderUseCaseAltFactory(
    orderDataSource: CustomerAppComponent.OrderProvider
) : Factory<SalesOrderUseCase> {
    /**
     * The CustomerAppComponent.OrderProvider argument is assignable here only because it is a
     * Provider<OrderDataSource>.
     */
    private val orderDataSource: Provider<OrderDataSource> = orderDataSource

    override fun get(): SalesOrderUseCase {
        return SalesOrderUseCase(orderDataSource.get())
    }
}
