/*
 * Turns an order DTO returned by a cancel call into a domain order, then fills that order's shops
 * from the repository cache.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.domain.order.Order

internal class OrderRepositoryCancelOrderClosure(private val repository: OrderRepository) :
    (OrderDto) -> Single<Order> {

    override fun invoke(dto: OrderDto): Single<Order> {
        val order = dto.toOrder(true, false)
        return repository.populateListShopFromCache(order)
    }
}
