/*
 * Builds a new AssistantCodeUseCase on each get call, taking the OrderDataSource from the injected
 * provider at that moment.
 */
package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.order.OrderDataSource
import dagger.internal.Factory
import javax.inject.Provider

class AssistantCodeUseCaseFactory(
        orderDataSource: Provider<OrderDataSource>
) : Factory<AssistantCodeUseCase> {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    override fun get() = AssistantCodeUseCase(orderDataSourceProvider.get())
}
