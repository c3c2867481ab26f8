package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import delivery2.DeliveryByIdUseCase
import issuing.GetIssuingOrderUseCase
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.Order

class PaymentFlowUseCase(
    private val getDelivery: DeliveryByIdUseCase,
    getIssuingOrder: GetIssuingOrderUseCase,
    private val getOrder: GetOrderUseCase,
    private val applicationInfo: ApplicationInfo
) {

    /**
     * Emits true when the payment counts as done. For a courier delivery a missing order or
     * payment is treated as paid, because only an explicit false from isPaid yields false.
     */
    fun startPaymentFlow(paymentFlowType: PaymentFlowType) =
        when (paymentFlowType) {
            is PaymentFlowType.CourierDeliveryFlow -> getDelivery(DeliveryByIdUseCase.DeliveryIdParams(paymentFlowType.deliveryId))
                .map { it.order?.payment?.isPaid != false }
            is PaymentFlowType.OrderFlow -> when (applicationInfo.applicationType) {
                // CUSTOMER is the only ApplicationType branch here, so adding another type makes
                // this when non-exhaustive until it gets a branch.
                ApplicationType.CUSTOMER ->
                    getOrder.loadOrder(GetOrderUseCase.GetOrderParams(paymentFlowType.orderId))
                        .map { it.actions }
                        .map(IsPaymentSuccessInvokeClosure2(this))
            }
        }

    companion object {

        /** Gather all the PAY-like actions */
        internal val payActions = setOf(
            Order.Action.PAY,
            Order.Action.PAY_CASH,
        )
    }
}
