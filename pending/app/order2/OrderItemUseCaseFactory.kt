package app.order2

import mi.a_2
import app.presenter.di.PresenterComponent
import ru.dalvoza.domain.order.OrderDataSource
import vh.c_2

/**
 * Each get() resolves the provider and returns a new use case.
 */
class OrderItemUseCaseFactory(
        orderDataSource: PresenterComponent.OrderProvider
) : c_2 {
    private val orderDataSourceProvider: a_2<OrderDataSource> = orderDataSource

    override fun get(): Any = OrderItemUseCase(orderDataSourceProvider.get())
}
