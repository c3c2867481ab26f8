/*
 * Returns the order subject stream from OrderDataSource; execute requires its params to be a
 * SharedInstanceHolder, else the cast throws.
 */
package app.order2

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class OrderStatusUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<Any?, Any?>() {

    override fun execute(params: Any?): Any? {
        params as SharedInstanceHolder
        return orderDataSource.observeOrderSubject()
    }
}
