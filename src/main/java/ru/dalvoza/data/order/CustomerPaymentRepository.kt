package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.order.OrderGateway
import ru.dalvoza.domain.order.PaymentInfo2
import ru.dalvoza.domain.order.SberbankPaymentSettings

class CustomerPaymentRepository(
    private val network: Network,
    private val paymentApi: OrderCheckoutApi,
    private val schedulers: RxSchedulers
) : OrderGateway {

    /**
     * Builds the request body, calls the API with the fixed argument 2, and runs the call on the
     * given schedulers. The answer is mapped to the payment's id and page.
     */
    override fun checkoutUrl(
        orderId: String,
        paymentOptionId: String,
        redirectUrl: String?
    ): Single<PaymentInfo2> =
        CheckoutRequest2(redirectUrl, paymentOptionId)
            .let { paymentApi.checkoutDetailed(orderId, it, 2) }
            .let { network.prepareRequest(it) }
            .map(CustomerPaymentRepositoryCheckoutUrlClosure)
            .subscribeOn(schedulers.io())

    /**
     * Same pipeline as checkoutUrl but with a required returnUrl; the response's confirmation
     * details become the bank payment's settings.
     */
    override fun checkoutSberbank(
        orderId: String,
        paymentOptionId: String,
        returnUrl: String
    ): Single<SberbankPaymentSettings> =
        CheckoutRequest(paymentOptionId, returnUrl)
            .let { paymentApi.checkout(orderId, it, 2) }
            .let { network.prepareRequest(it) }
            .map(CustomerPaymentRepositoryCheckoutSberbankClosure)
            .subscribeOn(schedulers.io())
}
