/*
 * Starts checkout of an order delivery and turns the server's answer into PaymentInfo2. The call
 * is built by OrderDeliveryApi.checkoutDelivery, passed through Network.prepareRequest, then
 * mapped by EmployeePaymentRepositoryCheckoutDeliveryUrlClosure.
 */
package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.order.PaymentInfo2
import ru.dalvoza.domain.order.SuggestionSource

class EmployeePaymentRepository(
    val network: Network,
    val paymentApi: OrderDeliveryApi,
    val schedulers: RxSchedulers,
) : SuggestionSource {
    /**
     * Emits the payment id and URL from the checkout response. A null cartId is passed on unchanged.
     */
    override fun checkoutDeliveryUrl(
        deliveryId: String,
        paymentOptionId : String,
        cartId: String?,
    ): Single<PaymentInfo2> {
        // cartId fills the request's returnUrl field, and subscribeOn moves subscription, and so
        // the network call, onto the io scheduler.
        return network.prepareRequest(
            request = paymentApi.checkoutDelivery(
                deliveryId, request = CheckoutRequest2(
                    returnUrl = cartId,
                    paymentOptionId = paymentOptionId
                )
            ),
        ).map(
            EmployeePaymentRepositoryCheckoutDeliveryUrlClosure
        ).subscribeOn(schedulers.io())
    }
}
