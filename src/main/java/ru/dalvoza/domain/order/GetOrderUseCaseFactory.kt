/*
 * Implements Dagger's Factory; no instance is kept, so every get returns a fresh use case.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider

/** Builds [GetOrderUseCase] over the order data source that [orderDataSource] gives at that moment. */
class GetOrderUseCaseFactory(
    private val orderDataSource: Provider<OrderDataSource>
) : Factory<GetOrderUseCase> {

    override fun get(): GetOrderUseCase = GetOrderUseCase(orderDataSource.get())
}
