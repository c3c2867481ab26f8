/*
 * Fills the shops of every order on a page from the repository cache, then rebuilds the page from
 * the filled orders and the original count.
 */
package ru.dalvoza.data.order

import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.Order

internal class OrderRepositoryGetMyOrdersClosure2(private val repository: OrderRepository) :
    (Page<Order>) -> Single<Page<Order>> {

    /**
     * flatMapSingle may emit orders in completion order rather than page order; an empty page
     * gives an empty list and so a page with no items.
     */
    override fun invoke(page: Page<Order>): Single<Page<Order>> =
        Observable.fromIterable(page.items)
            // populate cache for each order (item)
            .flatMapSingle(ShopCacheFunction(repository.populateListShopFromCache))
            .toList()
            // pack orders into page
            .map(PageItemsMapper(page))
}
