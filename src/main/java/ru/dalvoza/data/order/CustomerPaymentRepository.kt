package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.order.OrderGateway

class CustomerPaymentRepository(
    private val network: Network,
    private val paymentApi: OrderCheckoutApi,
    private val schedulers: RxSchedulers
) : OrderGateway {

    /**
     * Builds the request body, calls the API with the fixed argument 2, and runs the call on the
     * given schedulers. The identity map leaves the value unchanged.
     */
    override fun checkoutUrl(
        orderId: String,
        paymentOptionId: String,
        redirectUrl: String?
    ): Single<PaymentConfirmation> =
        CheckoutRequest2(redirectUrl, paymentOptionId)
            .let { paymentApi.checkoutDetailed(orderId, it, 2) }
            .let { network.prepareRequest(it) }
            .map { it }
            .subscribeOn(schedulers.io())

    /**
     * Same pipeline as checkoutUrl but with a required returnUrl, and the response also carries
     * confirmation details.
     */
    override fun checkoutSberbank(
        orderId: String,
        paymentOptionId: String,
        returnUrl: String
    ): Single<ConfirmationResponse> =
        CheckoutRequest(paymentOptionId, returnUrl)
            .let { paymentApi.checkout(orderId, it, 2) }
            .let { network.prepareRequest(it) }
            .map { it }
            .subscribeOn(schedulers.io())
}
