/*
 * Repository that keeps the Rx schedulers and the delivery packaging API passed to its
 * constructor.
 */
package delivery

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

internal class DeliveryPackagingRepository(
    private val schedulers: RxSchedulers,
    network: Network,
    private val deliveryPackagingApi: DeliveryPackagingApi
) {

}
