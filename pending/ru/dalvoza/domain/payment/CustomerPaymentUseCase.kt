package ru.dalvoza.domain.payment

import application.ApplicationInfo
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderGateway

class CustomerPaymentUseCase(
    private val customerPaymentDataSource: OrderGateway,
    private val applicationInfo: ApplicationInfo
) : android.support.v4.media.a_2<CustomerPaymentUseCase.Params, Order?>() {

    override fun e(params: Params): Order? {
        // The result of applicationType() is discarded; the order is submitted with the given id,
        // option and return URL. The result may be null.
        applicationInfo.applicationType()
        return customerPaymentDataSource
            .submitOrderWithDelivery(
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
