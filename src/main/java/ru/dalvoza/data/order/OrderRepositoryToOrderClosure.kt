/*
 * Maps an order DTO to a domain order with both toOrder flags false, then returns the repository's
 * Single that fills in the shop from cache.
 */
package ru.dalvoza.data.order

internal class OrderRepositoryToOrderClosure(private val repository: OrderRepository) : (OrderDto) -> io.reactivex.Single<ru.dalvoza.domain.order.Order> {

    override fun invoke(orderResponse: OrderDto): io.reactivex.Single<ru.dalvoza.domain.order.Order> {
        val order = orderResponse.toOrder(false, false)
        return repository.populateListShopFromCache(order)
    }
}
