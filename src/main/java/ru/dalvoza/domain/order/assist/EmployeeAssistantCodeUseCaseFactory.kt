/*
 * Creates an EmployeeAssistantCodeUseCase from the provider's current OrderDataSource on every get
 * call.
 */
package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.order.OrderDataSource
import dagger.internal.Factory
import javax.inject.Provider as DataSourceProvider
import javax.inject.Provider

class EmployeeAssistantCodeUseCaseFactory(
        orderDataSource: DataSourceProvider<OrderDataSource>
) : Factory<Any?> {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    /**
     * The product type is declared as Any?, so callers receive the use case untyped and must cast
     * it themselves.
     */
    override fun get(): Any? {
        val orderDataSource = orderDataSourceProvider.get()
        return EmployeeAssistantCodeUseCase(orderDataSource)
    }

}
