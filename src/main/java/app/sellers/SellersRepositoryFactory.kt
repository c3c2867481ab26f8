/*
 * Dependency factory for SellersRepository. Each get call pulls a Network, a SellersApi and
 * RxSchedulers from the three providers and passes them to a new repository. The sellers API comes
 * from AppComponent2's provider, not from a plain injected provider.
 */
package app.sellers

import app.di5.AppComponent2
import javax.inject.Provider as DependencyProvider
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class SellersRepositoryFactory(
    network: DependencyProvider<Network>,
    sellersApi: AppComponent2.SellersApiProvider,
    schedulers: DependencyProvider<RxSchedulers>
) : Factory<SellersRepository> {

    private val networkProvider: Provider<Network> = network
    /**
     * This assignment compiles because AppComponent2.SellersApiProvider is a Provider of
     * SellersApi.
     */
    private val sellersApiProvider: Provider<SellersApi> = sellersApi
    private val schedulersProvider: Provider<RxSchedulers> = schedulers

    override fun get(): SellersRepository {
        return SellersRepository(networkProvider.get(), sellersApiProvider.get(), schedulersProvider.get())
    }
}
