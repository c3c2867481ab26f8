package delivery2

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn

interface DeliveryDataSource {

    /**
     * Both fetches return Singles that already have a subscribe scheduler attached.
     */
    val fetchDeliveryDates: SingleSubscribeOn<*>

    fun fetchDeliveryTimes(date: String): SingleSubscribeOn<*>

    val saveDelivery: CompletableSubscribeOn

    /**
     * Returns null when no status is known for the id.
     */
    fun deliveryStatus(deliveryId: String): String?

    fun reset()
}
