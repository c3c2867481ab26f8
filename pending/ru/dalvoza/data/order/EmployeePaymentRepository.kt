package ru.dalvoza.data.order

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.order.SuggestionSource

class EmployeePaymentRepository(
    val network: Network,
    val paymentApi: OrderDeliveryApi,
    val schedulers: RxSchedulers,
) : SuggestionSource {
    /**
     * Emits only the payment URL from the checkout response. A null cartId is passed on unchanged.
     */
    override fun checkoutDeliveryUrl(
        deliveryId: String,
        paymentOptionId : String,
        cartId: String?,
    ): Single<String> {
        // subscribeOn makes the request run on the IO scheduler whatever thread subscribes.
        return network.prepareRequest(
            request = paymentApi.checkoutDelivery(
                deliveryId, request = CheckoutRequest2(
                    cart_id = cartId,
                    payment_option_id = paymentOptionId
                )
            ),
        ).map(
            PaymentCreateResponse::url
        ).subscribeOn(schedulers.io)
    }
}
