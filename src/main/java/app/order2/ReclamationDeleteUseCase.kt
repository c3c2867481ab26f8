/*
 * Takes ReclamationDeleteParams and returns whatever OrderDataSource.getOrderDetails yields for
 * its reclamation id.
 */
package app.order2

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class ReclamationDeleteUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<Any?, Any?>() {

    override fun execute(params: Any?): Any? {
        // Other params types throw ClassCastException.
        params as ReclamationDeleteParams
        return orderDataSource.getOrderDetails(params.reclamationId)
    }

    class ReclamationDeleteParams(val reclamationId: String)
}
