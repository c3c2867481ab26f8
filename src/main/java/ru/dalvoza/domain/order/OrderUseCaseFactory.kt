/*
 * A Dagger factory that builds a new OrderUseCase on each get() call, resolving the
 * OrderDataSource from its Provider every time.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider

/**
 * [OrderUseCaseFactory] creates an instance of [OrderUseCase].
 */
class OrderUseCaseFactory(
    orderDataSource: Provider<OrderDataSource>
) : Factory<OrderUseCase> {
    private val orderDataSource: Provider<OrderDataSource> = orderDataSource

    override fun get(): OrderUseCase {
        return OrderUseCase(orderDataSource.get())
    }
}
