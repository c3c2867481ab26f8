/*
 * Dagger factory that builds a PaymentUseCase on each get, taking the suggestion source, order
 * gateway and application info from its three providers.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import app.payment.di.PaymentComponent
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

class PaymentUseCaseFactory(
    private val employeePaymentDataSource: PaymentComponent.OrderSourceProvider,
    private val customerPaymentDataSource: PaymentComponent.OrderGatewayProvider,
    private val applicationInfo: DataSourceProvider<ApplicationInfo>,
) : Factory<PaymentUseCase> {

    override fun get(): PaymentUseCase {
        val employeeDataSource = employeePaymentDataSource.get()
        val customerDataSource = customerPaymentDataSource.get()
        val appInfo = applicationInfo.get()
        // Argument order follows the PaymentUseCase constructor: suggestion source, then order
        // gateway, then application info.
        return PaymentUseCase(employeeDataSource, customerDataSource, appInfo)
    }
}
