/*
 * Converts an order receipt into a sale, then fills that sale's shops from the repository cache;
 * PageReceiptToOrder does exactly the same.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.domain.order.Sales as Order

internal class OrderRepositoryGetSalesClosure(private val repository: OrderRepository) :
    (OrderReceipt) -> Single<Order> {

    override fun invoke(item: OrderReceipt): Single<Order> {
        val order = item.toOrder()
        return repository.populateListShopFromCache(order)
    }

}
