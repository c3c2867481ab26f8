/*
 * Converts one page of order DTOs into a page of domain orders, using the same toOrder(true,
 * false) call as cancel results and keeping the response's count.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.Order

@Suppress("FunctionName")
internal object OrderRepositoryGetMyOrdersClosure : (PagedResponse<OrderDto>) -> Page<Order> {

    override fun invoke(response: PagedResponse<OrderDto>): Page<Order> {
        return Page(response.results.map { it.toOrder(true, false) }, response.count)
    }
}
