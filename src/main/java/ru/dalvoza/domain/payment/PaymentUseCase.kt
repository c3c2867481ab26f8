/*
 * Starts a checkout for either a courier delivery or an order and returns the source's Single
 * unchanged. The PaymentDetails case picks the source: deliveries go to the suggestion source's
 * checkoutDeliveryUrl, and orders go to the order gateway's checkoutUrl.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import ru.dalvoza.domain.order.OrderGateway
import ru.dalvoza.domain.order.SuggestionSource

class PaymentUseCase(
    private val employeePaymentDataSource: SuggestionSource,
    private val customerPaymentDataSource: OrderGateway,
    private val applicationInfo: ApplicationInfo
) : UseCase<PaymentUseCase.Params, Single<*>>() {

    override fun execute(params: Params): Single<*> {
        val paymentContext = params.paymentContext
        // May be null, and is passed as the third argument in both branches.
        val paymentOptionId = params.paymentOptionId
        // As an expression, this when must cover every PaymentDetails subtype, so a new subtype
        // needs its own branch here.
        val orderGateway = when (paymentContext) {
            is PaymentDetails.CourierDeliveryPaymentDetails -> employeePaymentDataSource
                .checkoutDeliveryUrl(
                    paymentContext.deliveryId,
                    paymentContext.paymentOption.id,
                    paymentOptionId
                )
            is PaymentDetails.OrderPaymentDetails -> {
                applicationInfo.applicationType
                customerPaymentDataSource
                    .checkoutUrl(
                        paymentContext.orderId.value,
                        paymentContext.paymentOption.id,
                        paymentOptionId
                    )
            }
        }
        return orderGateway
    }

    class Params(
        val paymentContext: PaymentDetails,
        val paymentOptionId: String?,
    )
}
