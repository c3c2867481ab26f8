/*
 * Thin use case: execute calls getOrderInfo with the id and returns that Single unchanged, with no
 * caching here.
 */
package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

/**
 * Loads one order afresh by its id (order details, paying from the list).
 */
class GetOrderUseCase(
    private val orderDataSource: OrderDataSource
) : UseCase<GetOrderUseCase.Params, Single<Order>>() {

    class Params(val orderId: String)

    override fun execute(params: Params): Single<Order> =
        orderDataSource.getOrderInfo(params.orderId)
}
