/*
 * Supplies PaymentFlowUseCase instances for dependency injection. Each call to get() creates a new
 * use case, taking each dependency from its provider at that moment.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import delivery2.DeliveryByIdUseCase
import app.balance.BalanceSourceHolder as GetIssuingOrderUseCase
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.GetOrderUseCaseFactory

/**
 * GetOrderUseCaseFactory is taken directly and stored as a Provider<GetOrderUseCase>, so it has to
 * implement that interface.
 */
class PaymentFlowUseCaseProvider(
    getDelivery: DataSourceProvider<DeliveryByIdUseCase>,
    getIssuingOrder: DataSourceProvider<GetIssuingOrderUseCase>,
    getOrder: GetOrderUseCaseFactory,
    applicationInfo: DataSourceProvider<ApplicationInfo>,
) : Factory<PaymentFlowUseCase> {
    private val deliveryProvider: Provider<DeliveryByIdUseCase> = getDelivery
    private val issuingOrderProvider: Provider<GetIssuingOrderUseCase> = getIssuingOrder
    private val orderProvider: Provider<GetOrderUseCase> = getOrder
    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfo

    /**
     * Arguments follow the constructor's order: delivery, issuing order, order, application info.
     */
    override fun get(): PaymentFlowUseCase = PaymentFlowUseCase(
        deliveryProvider.get(),
        issuingOrderProvider.get(),
        orderProvider.get(),
        applicationInfoProvider.get(),
    )
}
