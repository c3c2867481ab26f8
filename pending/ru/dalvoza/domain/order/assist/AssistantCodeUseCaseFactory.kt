package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.order.OrderDataSource
import di.Factory
import di.DataSourceProvider
import inject.Provider

class AssistantCodeUseCaseFactory(
        orderDataSource: DataSourceProvider<OrderDataSource>
) : Factory {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    /**
     * A new use case is built on every call.
     */
    override fun get() = AssistantCodeUseCase(orderDataSourceProvider.get())
}
