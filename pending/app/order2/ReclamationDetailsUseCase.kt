package app.order2

import android.support.v4.media.a_2
import ru.dalvoza.domain.order.OrderDataSource

class ReclamationDetailsUseCase(
        private val orderDataSource: OrderDataSource
) : a_2() {

    /**
     * Throws ClassCastException unless params is a ReclamationDetailsParams.
     */
    override fun e(params: Any?): Any? {
        params as ReclamationDetailsParams
        return orderDataSource.getOrderReceipt(params.reclamationId)
    }

    class ReclamationDetailsParams(val reclamationId: String)
}
