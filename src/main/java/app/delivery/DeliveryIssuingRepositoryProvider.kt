/*
 * Dagger factory that builds a new DeliveryIssuingRepository on each get(). It pulls schedulers,
 * network, API and storage from their providers.
 */
package app.delivery

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage

class DeliveryIssuingRepositoryProvider(private val schedulers: Provider<RxSchedulers>, private val network: Provider<Network>, private val deliveryIssuingApi: Provider<DeliveryIssuingApi>, private val keyValueStorage: Provider<KeyValueStorage>) : Factory<DeliveryIssuingRepository> {
  override fun get(): DeliveryIssuingRepository {
    // The arguments follow the constructor's order: schedulers, network, API, storage.
    return DeliveryIssuingRepository(schedulers.get(), network.get(), deliveryIssuingApi.get(), keyValueStorage.get())
  }

}
