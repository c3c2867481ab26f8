package ru.dalvoza.domain.payment

import application.ApplicationInfo
import io.reactivex.Single
import ru.dalvoza.domain.order.OrderGateway
import ru.dalvoza.domain.order.SuggestionSource

class PaymentUseCase(
    private val employeePaymentDataSource: SuggestionSource,
    private val customerPaymentDataSource: OrderGateway,
    private val applicationInfo: ApplicationInfo
) : android.support.v4.media.a_2<PaymentUseCase.Params, Single<*>>() {

    override fun e(params: Params): Single<*> {
        val paymentContext = params.paymentContext
        val paymentOptionId = params.paymentOptionId
        // Courier delivery payments go through the suggestion source by delivery id; order
        // payments go through the order gateway by order id. Both pass the option type and the
        // possibly null option id.
        val orderGateway = when (paymentContext) {
            is PaymentDetails.CourierDeliveryPaymentDetails -> employeePaymentDataSource
                .fetchSuggestions(
                    paymentContext.deliveryId,
                    paymentContext.getPaymentOption().type,
                    paymentOptionId
                )
            is PaymentDetails.OrderPaymentDetails -> {
                applicationInfo.applicationType()
                customerPaymentDataSource
                    .submitOrder(
                        paymentContext.orderId,
                        paymentContext.getPaymentOption().type,
                        paymentOptionId
                    )
            }
        }
        // The Single's element type differs by branch, hence Single<*>.
        return orderGateway
    }

    class Params(
        val paymentContext: PaymentDetails,
        val paymentOptionId: String?,
    )
}
