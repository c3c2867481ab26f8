package app.order2

import mi.a_2
import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import ru.dalvoza.domain.order.OrderDataSource
import vh.c_2

/**
 * Each get() creates a new OrderStatusUseCase from the provided data source, with no caching here.
 */
class OrderStatusUseCaseFactory(
        orderDataSource: CustomerAppComponent.OrderProvider
) : c_2 {
    private val orderDataSourceProvider: a_2<OrderDataSource> = orderDataSource

    override fun get(): Any = OrderStatusUseCase(orderDataSourceProvider.get())
}
