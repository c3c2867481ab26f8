/*
 * Fetches one page of orders from OrderDataSource.
 */
package app.order2

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class OrderListUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<Any?, Any?>() {
    /**
     * Page size for each request, default 10; a change applies to later execute calls.
     */
    var limit: Int = 10

    override fun execute(params: Any?): Any? {
        params as OrderListParams
        return orderDataSource.getOrdersPage(params.page, limit)
    }

    class OrderListParams(val page: Int)
}
