/*
 * Dagger factory for ShopsRepository. Each get call pulls dispatchers, network, the shops API and
 * the search API from their providers. It passes them to a new repository, so any sharing of those
 * parts depends on how the providers are scoped.
 */
package ru.dalvoza.data.shop

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.network.Network
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

public class ShopsRepositoryProvider(
    dispatchers: g_2<CoroutineDispatchers>,
    network: g_2<Network>,
    shopsApi: javax.inject.Provider<ShopsApi>,
    shopsSearchApi: javax.inject.Provider<ShopsSearchApi>,
) : c_2<ShopsRepository> {
    public val dispatchers: a_2<CoroutineDispatchers> = dispatchers
    public val network: a_2<Network> = network
    public val shopsApi: a_2<ShopsApi> = shopsApi
    public val shopsSearchApi: a_2<ShopsSearchApi> = shopsSearchApi

    override fun get(): ShopsRepository {
        return ShopsRepository(dispatchers.get(), network.get(), shopsApi.get(),
            shopsSearchApi.get())
    }
}
