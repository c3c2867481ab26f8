package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderGateway

class CustomerPaymentUseCase(
    private val customerPaymentDataSource: OrderGateway,
    private val applicationInfo: ApplicationInfo
) : UseCase<CustomerPaymentUseCase.Params, Single<*>>() {

    override fun execute(params: Params): Single<*> {
        // The result of applicationType() is discarded; the order is submitted with the given id,
        // option and return URL.
        applicationInfo.applicationType
        return customerPaymentDataSource
            .checkoutSberbank(
                params.orderId,
                params.paymentOptionId,
                params.returnUrl
            )
    }

    class Params(
        val orderId: String,
        val paymentOptionId: String,
        val returnUrl: String,
    )
}
