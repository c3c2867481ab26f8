package ru.dalvoza.data.cart

import app.order.DeliveryTerm
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

// ── API интерфейс ────────────────────────────────────────────────────────────

interface CartApi {

	/**
	 * Returns the bare cart, unlike the POST calls, which return a CartEnvelope.
	 */
	@GET("api/v2/cart/")
	fun getCart(): yh.v_2<CartData>

	/**
	 * Shares the endpoint with updateCart; the request body alone decides the effect.
	 */
	@POST("api/v2/cart/")
	fun addToCart(@Body request: CartRequest): yh.v_2<CartEnvelope>

	@POST("api/v2/cart/")
	fun updateCart(@Body request: CartRequest): yh.v_2<CartEnvelope>

	@GET("api/products/{id}/available/?version=3")
	fun getProductAvailability(@Path("id") productId: String): yh.v_2<List<SizeAvailability>>

	/**
	 * Leading slash makes the path absolute from the host, unlike the other relative paths.
	 */
	@POST("/api/cart/delivery/")
	fun getDeliveryOptions(@Body request: DeliveryRequest): yh.v_2<DeliveryTerm>
}
