/*
 * Builds a stream that reports when a payment has finished, choosing the data source by the flow
 * variant. Delivery flows watch the delivery, while order flows watch the order's actions.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import delivery2.DeliveryByIdUseCase
import app.balance.BalanceSourceHolder as GetIssuingOrderUseCase
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.delivery.Delivery
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.Order

class PaymentFlowUseCase(
    private val getDelivery: DeliveryByIdUseCase,
    getIssuingOrder: GetIssuingOrderUseCase,
    private val getOrder: GetOrderUseCase,
    private val applicationInfo: ApplicationInfo
) {

    /**
     * Emits true when the payment counts as done: for a courier delivery, when the delivery no
     * longer offers its PAY action.
     */
    fun startPaymentFlow(paymentFlowType: PaymentFlowType) =
        when (paymentFlowType) {
            is PaymentFlowType.CourierDeliveryFlow -> getDelivery(DeliveryByIdUseCase.DeliveryIdParams(paymentFlowType.deliveryId))
                .map { Delivery.Action.PAY !in it.actions }
            is PaymentFlowType.OrderFlow -> when (applicationInfo.applicationType) {
                // The order stream is reduced to its action list, which the closure built with
                // this use case turns into the result.
                ApplicationType.CUSTOMER ->
                    getOrder.execute(GetOrderUseCase.Params(paymentFlowType.orderId.value))
                        .map { it.actions }
                        .map(IsPaymentSuccessInvokeClosure2(this))
                ApplicationType.EMPLOYEE -> TODO("Issuing orders are not supported in Customer application")
            }
        }

    /**
     * payActions groups both order payment actions, PAY and PAY_CASH, into one set.
     */
    companion object {

        /** Gather all the PAY-like actions */
        internal val payActions = setOf(
            Order.Action.PAY,
            Order.Action.PAY_CASH,
        )
    }
}
