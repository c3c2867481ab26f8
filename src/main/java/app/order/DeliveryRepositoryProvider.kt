/*
 * Dagger factory for DeliveryRepository. Each get() resolves the four injected providers and
 * builds a new repository from their results, with no caching here.
 */
package app.order

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.delivery.DeliveryRepository
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import dagger.internal.Factory as c_2

/**
 * Each dependency is held as a Provider, so it is looked up only when get() runs, not when this
 * factory is built.
 */
class DeliveryRepositoryProvider(
    private val schedulers: a_2<RxSchedulers>,
    private val keyValueStorage: a_2<KeyValueStorage>,
    private val network: a_2<Network>,
    private val deliveryApi: a_2<DeliveryApi>
) : c_2<DeliveryRepository> {

    /**
     * Named arguments pin each provider's value to the matching constructor parameter, whatever
     * the order.
     */
    override fun get(): DeliveryRepository {
        return DeliveryRepository(
            schedulers = schedulers.get(),
            keyValueStorage = keyValueStorage.get(),
            network = network.get(),
            deliveryApi = deliveryApi.get()
        )
    }
}
