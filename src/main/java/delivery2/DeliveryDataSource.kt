/*
 * Declares the delivery source the use cases here depend on: reactive Singles and a Completable
 * for fetching and saving, plus synchronous status lookup and reset.
 */
package delivery2

import io.reactivex.Completable
import io.reactivex.Single
import ru.dalvoza.domain.delivery.Delivery
import ru.dalvoza.domain.task.CancelReason

interface DeliveryDataSource {

    val fetchDeliveryDates: Single<List<CancelReason>>

    fun fetchDeliveryTimes(date: String): Single<Delivery>

    val saveDelivery: Completable

    fun deliveryStatus(deliveryId: String): String?

    fun reset()
}
