package app.shipment.di

import app.di6.AppComponent2
import factory.DataSourceProvider
import factory.Factory
import inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

internal class ShipmentRepositoryProvider(
    network: DataSourceProvider,
    shipmentApi: AppComponent2.ShipmentApiProvider,
    schedulers: DataSourceProvider,
) : Factory<ShipmentRepository> {

    /**
     * The constructor takes broad provider types and narrows them to typed providers, so each must
     * actually yield that type.
     */
    private val networkProvider: Provider<Network> = network
    private val shipmentApiProvider: Provider<ShipmentApi> = shipmentApi
    private val schedulersProvider: Provider<RxSchedulers> = schedulers

    /**
     * Every call builds a new repository, and each dependency is fetched from its provider at that
     * moment.
     */
    override fun get(): ShipmentRepository {
        return ShipmentRepository(
            network = networkProvider.get(),
            shipmentApi = shipmentApiProvider.get(),
            schedulers = schedulersProvider.get(),
        )
    }
}
