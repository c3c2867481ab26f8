/*
 * Dagger factory for CustomerPaymentRepository. It takes the network, the payment API provider and
 * the schedulers from the graph.
 */
package ru.dalvoza.data.order

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import app.di5.AppComponent2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class PaymentRepositoryProvider(
    private val network: DataSourceProvider<Network>,
    private val paymentApi: AppComponent2.PaymentApiProvider,
    private val schedulers: DataSourceProvider<RxSchedulers>
) : Factory<CustomerPaymentRepository> {

    /**
     * A new repository is built on each call, with each dependency fetched through its provider's
     * get.
     */
    override fun get(): CustomerPaymentRepository = CustomerPaymentRepository(
        network = network.get(),
        paymentApi = paymentApi.get(),
        schedulers = schedulers.get()
    )
}
