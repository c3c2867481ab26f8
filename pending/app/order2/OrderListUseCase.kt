package app.order2

import android.support.v4.media.a_2
import ru.dalvoza.domain.order.OrderDataSource

class OrderListUseCase(
        private val orderDataSource: OrderDataSource
) : a_2() {
    /**
     * Page size is fixed at 10 per request, so page 2 asks for the next ten orders.
     */
    private var limit: Int = 10

    override fun e(params: Any?): Any? {
        // Throws ClassCastException unless params is an OrderListParams.
        params as OrderListParams
        return orderDataSource.getOrdersPage(params.page, limit)
    }

    class OrderListParams(val page: Int)
}
