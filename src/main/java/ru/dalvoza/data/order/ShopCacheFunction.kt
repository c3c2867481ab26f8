/*
 * Adapts a PopulateListShopFromCache receiver into an order-to-Single function by forwarding each
 * order to it.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.domain.order.Order

internal class ShopCacheFunction(private val receiver: PopulateListShopFromCache) : (Order) -> Single<Order> {

    override fun invoke(order: Order): Single<Order> {
        return receiver.invoke(order)
    }
}
