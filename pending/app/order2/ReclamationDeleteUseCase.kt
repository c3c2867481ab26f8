package app.order2

import android.support.v4.media.a_2
import ru.dalvoza.domain.order.OrderDataSource

class ReclamationDeleteUseCase(
        private val orderDataSource: OrderDataSource
) : a_2() {

    /**
     * Throws ClassCastException unless params is a ReclamationDeleteParams.
     */
    override fun e(params: Any?): Any? {
        params as ReclamationDeleteParams
        // This passes the reclamation id to getOrderDetails; nothing is deleted here.
        return orderDataSource.getOrderDetails(params.reclamationId)
    }

    class ReclamationDeleteParams(val reclamationId: String)
}
