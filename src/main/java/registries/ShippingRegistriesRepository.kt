package registries

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

/**
 * The employee graph's shipping registries (AppComponent2.shippingRegistriesRepository): holds what
 * its requests run on; no screen reads registries yet.
 */
class ShippingRegistriesRepository(
    val schedulers: RxSchedulers,
    val dispatchers: CoroutineDispatchers,
    val network: Network,
    val shippingRegistriesApi: ShippingRegistriesApi,
)
