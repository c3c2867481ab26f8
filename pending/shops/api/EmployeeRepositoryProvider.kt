package shops.api

import app.di6.AppComponent2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.shop.employee.EmployeeShopsRepository

/**
 * Assembles the employee shops repository from network, outlet API and scheduler providers.
 */
class EmployeeRepositoryProvider(
        network: vh.g_2<Network>,
        shopsApi: AppComponent2.ShopsApiProvider,
        schedulers: vh.g_2<RxSchedulers>
) : vh.c_2<EmployeeShopsRepository> {
    private val network: mi.a_2<Network> = network
    /**
     * The shops API provider is typed as the outlet API provider, so it must yield OutletApi.
     */
    private val shopsApi: mi.a_2<OutletApi> = shopsApi
    private val schedulers: mi.a_2<RxSchedulers> = schedulers

    /**
     * Dependencies are resolved on each get, so every call builds a new repository.
     */
    override fun get(): EmployeeShopsRepository = EmployeeShopsRepository(network.get(), shopsApi.get(), schedulers.get())
}
