/*
 * Factory that builds a new ShipmentRepository on every get() call, pulling network, API and
 * schedulers from their providers at that moment and passing them by name.
 */
package app.shipment.di

import app.di6.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

internal class ShipmentRepositoryProvider(
    network: DataSourceProvider<Network>,
    shipmentApi: AppComponent2.ShipmentApiProvider,
    schedulers: DataSourceProvider<RxSchedulers>,
) : Factory<ShipmentRepository> {

    private val networkProvider: Provider<Network> = network
    /**
     * This compiles only because AppComponent2.ShipmentApiProvider is a Provider of ShipmentApi.
     */
    private val shipmentApiProvider: Provider<ShipmentApi> = shipmentApi
    private val schedulersProvider: Provider<RxSchedulers> = schedulers

    override fun get(): ShipmentRepository {
        return ShipmentRepository(
            network = networkProvider.get(),
            shipmentApi = shipmentApiProvider.get(),
            schedulers = schedulersProvider.get(),
        )
    }
}
