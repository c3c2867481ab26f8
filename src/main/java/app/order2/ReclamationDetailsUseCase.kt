/*
 * Takes ReclamationDetailsParams and returns OrderDataSource.getOrderReceipt for its reclamation
 * id.
 */
package app.order2

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class ReclamationDetailsUseCase(
        private val orderDataSource: OrderDataSource
) : UseCase<Any?, Any?>() {

    override fun execute(params: Any?): Any? {
        // Other params types throw ClassCastException here.
        params as ReclamationDetailsParams
        return orderDataSource.getOrderReceipt(params.reclamationId)
    }

    class ReclamationDetailsParams(val reclamationId: String)
}
