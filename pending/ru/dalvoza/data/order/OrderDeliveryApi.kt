package ru.dalvoza.data.order

import http.Body
import http.POST
import http.Path
import reactive.ApiSingle

interface OrderDeliveryApi {

    /**
     * The trailing slash is part of the path, and deliveryId fills the path segment.
     */
    @POST("/api/order-deliveries/{deliveryId}/checkout/")
    fun checkoutDelivery(
        @Path("deliveryId") deliveryId: String,
        @Body request: CheckoutRequest2
    ): ApiSingle<PaymentCreateResponse>

}
