/*
 * Turns a cursor-paged response of order receipts into a UniversalPage of sales, deriving the next
 * page request and filling each sale's shops from the cache. Each receipt is converted by
 * PageReceiptToOrder; SalesPageMapper then reuses the next request and first-page flag of a page
 * first built around the raw receipts.
 */
package ru.dalvoza.data.order

import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.data.common.CursorPage
import ru.dalvoza.domain.common.PageKey
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.UniversalPage
import ru.dalvoza.domain.order.Sales as Order

/**
 * Loads page items & fills cache stored Shops in these items
 */
class OrderRepositoryGetMySalesInlinedToPageClosure(private val request: PageRequest?, private val repository: OrderRepository) :
    (CursorPage<OrderReceipt>) -> Single<UniversalPage<Order>> {

    override fun invoke(response: CursorPage<OrderReceipt>): Single<UniversalPage<Order>> {
        // A page number wins over a cursor: nextPage 3 with a cursor also set gives Paging(3), and
        // neither gives null, so there is no next request.
        val nextKey: PageKey? = when {
            response.nextPage != null -> PageKey.Paging(response.nextPage!!)
            response.nextCursor != null -> PageKey.Cursor(response.nextCursor!!)
            else -> null
        }
        // A null request leaves pageSize null and counts this page as the first one.
        val nextPageRequest = nextKey?.let { PageRequest(request?.pageSize, it) }

        val orders = response.results

        val page = UniversalPage(nextPageRequest, orders, request?.isFirstPage ?: true)
        val pageMapper = SalesPageMapper(page)

        return Observable.fromIterable(orders)
            // populate cache for each order (item)
            .flatMapSingle(PageReceiptToOrder(repository))
            .toList()
            // pack orders into page
            .map(pageMapper)
    }
}
