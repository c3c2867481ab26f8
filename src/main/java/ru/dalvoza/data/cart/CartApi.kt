/*
 * Declares the Retrofit cart endpoints: reading the cart, posting item lists, checking per-size
 * stock for one product and asking for delivery terms. Each call returns an RxJava Single.
 */
package ru.dalvoza.data.cart

import app.order.DeliveryTerm
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

// ── API интерфейс ────────────────────────────────────────────────────────────

interface CartApi {

	@GET("api/v2/cart/")
	fun getCart(): io.reactivex.Single<CartData>

	@POST("api/v2/cart/")
	fun addToCart(@Body request: CartRequest): io.reactivex.Single<CartEnvelope>

	@POST("api/v2/cart/")
	fun updateCart(@Body request: CartRequest): io.reactivex.Single<CartEnvelope>

	@GET("api/products/{id}/available/?version=3")
	fun getProductAvailability(@Path("id") productId: String): io.reactivex.Single<List<SizeAvailability>>

	/**
	 * The leading slash makes Retrofit resolve this path from the host root and drop any path
	 * segment in the base URL.
	 */
	@POST("/api/cart/delivery/")
	fun getDeliveryOptions(@Body request: DeliveryRequest): io.reactivex.Single<DeliveryTerm>
}
