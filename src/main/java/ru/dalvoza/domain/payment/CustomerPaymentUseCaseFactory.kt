/*
 * Dagger factory that builds a new CustomerPaymentUseCase on each get, from the order gateway and
 * application info its two providers return.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.domain.order.OrderGateway

class CustomerPaymentUseCaseFactory(
    private val customerPaymentDataSourceProvider: DataSourceProvider<OrderGateway>,
    private val applicationInfoProvider: DataSourceProvider<ApplicationInfo>
) : Factory<CustomerPaymentUseCase> {

    override fun get(): CustomerPaymentUseCase {
        // Both providers are queried on every get, so instance reuse is up to them.
        val customerPaymentDataSource = customerPaymentDataSourceProvider.get()
        val applicationInfo = applicationInfoProvider.get()
        return CustomerPaymentUseCase(customerPaymentDataSource, applicationInfo)
    }
}
