package ru.dalvoza.data.order

internal class OrderRepositoryToOrderClosure(private val repository: OrderRepository) : (OrderDto) -> Any {

    /**
     * Maps without either optional flag set, then fills shop data from the repository's cache.
     */
    override fun invoke(orderResponse: OrderDto): Any {
        val order = orderResponse.toOrder(false, false)
        return repository.listShopFromCache.populateFromCache(order)
    }
}
