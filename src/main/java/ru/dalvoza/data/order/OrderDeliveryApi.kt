/*
 * Retrofit interface with one call that posts a CheckoutRequest2 to a delivery's checkout endpoint
 * and emits the PaymentCreateResponse.
 */
package ru.dalvoza.data.order

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single as ApiSingle

interface OrderDeliveryApi {

    @POST("/api/order-deliveries/{deliveryId}/checkout/")
    fun checkoutDelivery(
        @Path("deliveryId") deliveryId: String,
        @Body request: CheckoutRequest2
    ): ApiSingle<PaymentCreateResponse>

}
