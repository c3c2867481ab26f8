/*
 * Declares the Retrofit suspend calls that list pickup points, fetch one pickup point by id, and
 * post a cart's pickup delivery choice.
 */
package ru.dalvoza.data.pickup_point

import app.order.DeliveryTerm
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.dalvoza.data.cart.PickupRequest

interface PickupPointApi {
    @GET("api/pickup-points/")
    suspend fun getPickupPoints(): List<ShortPickupPointResponse>

    @GET("api/pickup-points/{id}/")
    suspend fun getPickupPoint(@Path("id") id: String): PickupPointResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root.
     */
    @POST("/api/cart/delivery/")
    suspend fun setCartDelivery(@Body cart: PickupRequest): DeliveryTerm
}
