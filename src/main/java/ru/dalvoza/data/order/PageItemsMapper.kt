/*
 * Wraps new items in a Page with the source page's count: 10 filled orders from a page counting 42
 * keep count 42.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.Order

internal class PageItemsMapper(private val page: Page<Order>) :
    (List<Order>) -> Page<Order> {

    override fun invoke(items: List<Order>): Page<Order> {
        return Page(items, page.count)
    }
}
