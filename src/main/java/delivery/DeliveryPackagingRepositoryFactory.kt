/*
 * Dagger-style factory that builds a new DeliveryPackagingRepository on every get() call, pulling
 * schedulers, a Network and the packaging API from their providers in constructor order.
 */
package delivery

import app.di6.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory as InstanceFactory
import javax.inject.Provider as InstanceProvider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

internal class DeliveryPackagingRepositoryFactory(
    schedulers: DataSourceProvider<RxSchedulers>,
    network: DataSourceProvider<Network>,
    deliveryPackagingApi: AppComponent2.DeliveryPackagingApiProvider,
) : InstanceFactory<DeliveryPackagingRepository> {

    /**
     * DataSourceProvider and InstanceProvider are both aliases of javax.inject.Provider, so the
     * constructor arguments are stored with no conversion.
     */
    private val schedulersProvider: InstanceProvider<RxSchedulers> = schedulers
    private val networkProvider: InstanceProvider<Network> = network
    /**
     * This compiles only because AppComponent2.DeliveryPackagingApiProvider is a Provider of
     * DeliveryPackagingApi.
     */
    private val deliveryPackagingApiProvider: InstanceProvider<DeliveryPackagingApi> = deliveryPackagingApi

    override fun get(): DeliveryPackagingRepository {
        val schedulers: RxSchedulers = schedulersProvider.get()
        val network: Network = networkProvider.get()
        val deliveryPackagingApi: DeliveryPackagingApi = deliveryPackagingApiProvider.get()
        return DeliveryPackagingRepository(schedulers, network, deliveryPackagingApi)
    }

}
