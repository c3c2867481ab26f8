/*
 * Dagger factory that builds a new OrderItemUseCase on each get(), taking the data source from the
 * provider at that moment.
 */
package app.order2

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.order.OrderDataSource

class OrderItemUseCaseFactory(
        orderDataSource: Provider<OrderDataSource>
) : Factory<OrderItemUseCase> {
    private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

    override fun get(): OrderItemUseCase = OrderItemUseCase(orderDataSourceProvider.get())
}
