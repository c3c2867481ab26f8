package app.order2

import android.support.v4.media.a_2
import ru.dalvoza.domain.order.OrderDataSource

class OrderItemUseCase(
        private val orderDataSource: OrderDataSource
) : a_2() {

    /**
     * Throws ClassCastException unless params is an OrderItemParams.
     */
    override fun e(params: Any?): Any? {
        params as OrderItemParams
        return orderDataSource.getOrderCode(params.orderItemId)
    }

    class OrderItemParams(val orderItemId: String)
}
