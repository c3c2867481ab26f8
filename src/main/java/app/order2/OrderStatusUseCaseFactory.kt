/*
 * Dagger factory creating a fresh OrderStatusUseCase on each get() call, with the data source
 * taken from the provider each time.
 */
package app.order2

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.order.OrderDataSource

class OrderStatusUseCaseFactory(
        orderDataSource: Provider<OrderDataSource>
) : Factory<OrderStatusUseCase> {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    override fun get(): OrderStatusUseCase = OrderStatusUseCase(orderDataSourceProvider.get())
}
