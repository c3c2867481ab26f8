/*
 * Maps each Order2 in a paged response to an OrderDelivery through toDelivery; the response's
 * count is dropped.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.common.PagedResponse
import order.model.OrderDelivery as Delivery

@Suppress("FunctionName")
internal object OrderRepositoryGetOrderDeliveriesClosure : (PagedResponse<Order2>) -> List<Delivery> {

    override fun invoke(response: PagedResponse<Order2>): List<Delivery> {
        return response.results.map { toDelivery(it) }
    }
}
