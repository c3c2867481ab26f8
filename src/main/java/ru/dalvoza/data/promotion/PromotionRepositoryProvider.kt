/*
 * Dagger factory for PromotionRepository that keeps a provider for each dependency and resolves
 * them only when get is called. The providers are stored as public JVM fields, and both imported
 * Provider aliases refer to javax.inject.Provider.
 */
package ru.dalvoza.data.promotion

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

@Suppress("NAME_SHADOWING")
internal class PromotionRepositoryProvider(
    dispatchers: g_2<CoroutineDispatchers>,
    rxSchedulers: g_2<RxSchedulers>,
    network: g_2<Network>,
    promotionApi: g_2<PromotionApi>,
    keyValueStorage: g_2<KeyValueStorage>,
) : c_2<PromotionRepository> {
    @JvmField
    val dispatchers: a_2<CoroutineDispatchers> = dispatchers
    @JvmField
    val rxSchedulers: a_2<RxSchedulers> = rxSchedulers
    @JvmField
    val network: a_2<Network> = network
    /**
     * Stored as a provider of PromotionApi and only read inside get().
     */
    @JvmField
    val promotionApi: a_2<PromotionApi> = promotionApi
    @JvmField
    val keyValueStorage: a_2<KeyValueStorage> = keyValueStorage
    /**
     * Each call builds a new PromotionRepository, pulling the current instance from every provider
     * at that moment. Whether those instances are shared depends on how their providers are
     * scoped.
     */
    override fun get(): PromotionRepository {
        return PromotionRepository(
            dispatchers = this@PromotionRepositoryProvider.dispatchers.get(),
            rxSchedulers = this@PromotionRepositoryProvider.rxSchedulers.get(),
            network = this@PromotionRepositoryProvider.network.get(),
            promotionApi = this@PromotionRepositoryProvider.promotionApi.get(),
            keyValueStorage = this@PromotionRepositoryProvider.keyValueStorage.get()
        )
    }
}
