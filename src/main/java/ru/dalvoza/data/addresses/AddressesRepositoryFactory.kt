/*
 * Dagger factory that builds a new AddressesRepository on each get call. It resolves the
 * dispatchers, network, API and schedulers from their providers at that moment and passes them in
 * the constructor's parameter order.
 */
package ru.dalvoza.data.addresses

import app.di5.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class AddressesRepositoryFactory(
    private val dispatchers: AppComponent2.DispatchersProvider,
    private val network: DataSourceProvider<Network>,
    private val addressesApi: AppComponent2.AddressesApiProvider,
    private val schedulers: DataSourceProvider<RxSchedulers>,
) : Factory<AddressesRepository> {

    override fun get() = AddressesRepository(
        dispatchers.get(),
        network.get(),
        addressesApi.get(),
        schedulers.get()
    )

}
