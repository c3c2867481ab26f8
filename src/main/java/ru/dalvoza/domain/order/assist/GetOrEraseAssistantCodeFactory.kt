/*
 * Constructs a fresh GetOrEraseAssistantCode on each get call, pulling both OrderDataSource and
 * AuthDataSource from their providers.
 */
package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.order.OrderDataSource
import dagger.internal.Factory
import javax.inject.Provider

class GetOrEraseAssistantCodeFactory(
        orderDataSource: Provider<OrderDataSource>,
        authDataSource: Provider<AuthDataSource>
) : Factory<GetOrEraseAssistantCode> {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource
    private val authDataSourceProvider: Provider<AuthDataSource> = authDataSource

    /**
     * Arguments follow the constructor order, order source first and auth source second, and each
     * call resolves both providers again.
     */
    override fun get() = GetOrEraseAssistantCode(
            orderDataSourceProvider.get(),
            authDataSourceProvider.get()
    )
}
