/*
 * Holds the shipment API, Rx schedulers and a subject for new-delivery signals; network is
 * accepted but not stored.
 */
package app.shipment.di

import io.reactivex.subjects.PublishSubject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

public class ShipmentRepository internal constructor(
    network: Network,
    private val shipmentApi: ShipmentApi,
    private val schedulers: RxSchedulers,
) {
    /**
     * A PublishSubject replays nothing, so subscribers receive only signals emitted after they
     * subscribe.
     */
    private val _newDeliveriesUpdater = PublishSubject.create<Unit>()
}
