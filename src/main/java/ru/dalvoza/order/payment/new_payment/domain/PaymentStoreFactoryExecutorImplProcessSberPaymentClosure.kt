/*
 * Maps a result deep link to a Single that runs the checkoutSberbank use case with the captured
 * order id, the payment option id and that deep link. The emitted value is cast to
 * SberbankPaymentSettings.
 */
package ru.dalvoza.order.payment.new_payment.domain

import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.domain.payment.CustomerPaymentUseCase
import io.reactivex.Single as v_2

internal class PaymentStoreFactoryExecutorImplProcessSberPaymentClosure(
    private val factory: PaymentStoreFactory,
    private val orderId: String,
    private val paymentOptionId: String,
) : (String) -> v_2<out SberbankPaymentSettings> {
    override fun invoke(resultDeeplink: String): v_2<SberbankPaymentSettings> =
        factory.checkoutSberbank.execute(
            CustomerPaymentUseCase.Params(
                orderId,
                paymentOptionId,
                resultDeeplink,
            )
        ).cast(SberbankPaymentSettings::class.java)
}
