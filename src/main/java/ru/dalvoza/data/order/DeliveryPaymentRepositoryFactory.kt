/*
 * Dagger factory that builds a new EmployeePaymentRepository on each get call, taking the network,
 * payment API and schedulers from their providers at that moment.
 */
package ru.dalvoza.data.order

import app.di6.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class DeliveryPaymentRepositoryFactory(
    val network: DataSourceProvider<Network>,
    val paymentApi: AppComponent2.PaymentApiProvider,
    val schedulers: DataSourceProvider<RxSchedulers>,
) : Factory<EmployeePaymentRepository> {
    override fun get() = EmployeePaymentRepository(
        network = network.get(),
        paymentApi = paymentApi.get(),
        schedulers = schedulers.get(),
    )
}
