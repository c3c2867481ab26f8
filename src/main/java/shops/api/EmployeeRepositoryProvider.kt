/*
 * Dagger factory for EmployeeShopsRepository. Each get call resolves network, outlet API and
 * schedulers from their providers and passes them, in that order, to a new repository.
 */
package shops.api

import app.di6.AppComponent2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.shop.employee.EmployeeShopsRepository

class EmployeeRepositoryProvider(
        network: javax.inject.Provider<Network>,
        shopsApi: AppComponent2.ShopsApiProvider,
        schedulers: javax.inject.Provider<RxSchedulers>
) : dagger.internal.Factory<EmployeeShopsRepository> {
    private val network: javax.inject.Provider<Network> = network
    /**
     * The ShopsApiProvider argument is held as a Provider of OutletApi, which is the type the
     * repository constructor receives.
     */
    private val shopsApi: javax.inject.Provider<OutletApi> = shopsApi
    private val schedulers: javax.inject.Provider<RxSchedulers> = schedulers

    override fun get(): EmployeeShopsRepository = EmployeeShopsRepository(network.get(), shopsApi.get(), schedulers.get())
}
