/*
 * Looks up the order code for an order item id through the injected OrderDataSource.
 */
package app.order2

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class OrderItemUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<Any?, Any?>() {

    override fun execute(params: Any?): Any? {
        // Any other params type throws ClassCastException.
        params as OrderItemParams
        return orderDataSource.getOrderCode(params.orderItemId)
    }

    class OrderItemParams(val orderItemId: String)
}
