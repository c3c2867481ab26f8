/*
 * Maps a result deep link to a Single that runs the checkoutUrl use case for the captured pending
 * state. The payment details come from the payment info's flow type combined with the state's
 * option and amount to pay. The deep link is passed as a separate param, and the emitted value is
 * cast to PaymentLink.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.PaymentInfo2 as PaymentLink
import ru.dalvoza.domain.payment.PaymentUseCase
import ru.dalvoza.domain.payment.toPaymentDetails
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState
import io.reactivex.Single as v_2

internal class PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure(
    private val factory: PaymentStoreFactory,
    private val state: PaymentState.PendingPaymentState,
) : (String) -> v_2<out PaymentLink> {
    override fun invoke(resultDeeplink: String): v_2<PaymentLink> =
        factory.checkoutUrl.execute(
            PaymentUseCase.Params(
                factory.paymentInfo.flowType.toPaymentDetails(
                    state.paymentOption,
                    state.toPay,
                ),
                resultDeeplink
            )
        ).cast(PaymentLink::class.java)
}
