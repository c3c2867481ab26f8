/*
 * Turns an order receipt into a sale and fills its shops from the repository cache, giving one
 * Single per receipt during paged loading.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.domain.order.Sales as Order

class PageReceiptToOrder(private val repository: OrderRepository) :
    (OrderReceipt) -> Single<Order> {

    override fun invoke(item: OrderReceipt): Single<Order> {
        val order = item.toOrder()
        return repository.populateListShopFromCache(order)
    }

}
