/*
 * A Dagger factory for the shipping registries repository: each get pulls the schedulers,
 * dispatchers, network and API from their providers and builds a new repository.
 */
package registries

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class ShippingRegistriesRepositoryFactory(
    private val schedulers: Provider<RxSchedulers>,
    private val dispatchers: Provider<CoroutineDispatchers>,
    private val network: Provider<Network>,
    private val shippingRegistriesApi: Provider<ShippingRegistriesApi>,
) : Factory<ShippingRegistriesRepository> {

    /**
     * The providers are read in constructor order; each provider decides by itself whether it
     * hands back a shared instance or a new one.
     */
    override fun get(): ShippingRegistriesRepository =
        ShippingRegistriesRepository(schedulers.get(), dispatchers.get(), network.get(), shippingRegistriesApi.get())
}
