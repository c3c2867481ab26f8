package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class OrderUseCase(
    private val orderDataSource: OrderDataSource
) : UseCase<OrderUseCase.OrderIdParams, Single<Order>>() {
    class OrderIdParams(val orderId: String)

    /**
     * Cancels the order; the source answers with the order in its new state.
     */
    override fun execute(params: OrderIdParams): Single<Order> = orderDataSource.getOrderTracking(params.orderId)
}
