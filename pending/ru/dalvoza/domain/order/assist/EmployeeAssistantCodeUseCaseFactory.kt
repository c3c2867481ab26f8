package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.order.OrderDataSource
import di.Factory
import di.DataSourceProvider
import inject.Provider

/**
 * Each get() resolves the data source and builds a new use case.
 */
class EmployeeAssistantCodeUseCaseFactory(
        orderDataSource: DataSourceProvider<OrderDataSource>
) : Factory {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    override fun get(): Any? {
        val orderDataSource = orderDataSourceProvider.get()
        return EmployeeAssistantCodeUseCase(orderDataSource)
    }

}
