/*
 * Replaces a receipt page's items with converted sales, keeping its next-page request and
 * first-page flag unchanged.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.common.UniversalPage
import ru.dalvoza.domain.order.Sales as Order

internal class SalesPageMapper(private val page: UniversalPage<OrderReceipt>) : (List<Order>) -> UniversalPage<Order> {
    override fun invoke(items: List<Order>) = UniversalPage(page.nextPage, items, page.initialRequest)
}
