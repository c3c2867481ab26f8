/*
 * Retrofit endpoints that confirm an order: both POST to the same checkout path with the order id
 * and a version query, differing only in body and response types.
 */
package ru.dalvoza.data.order

interface OrderCheckoutApi {

	/**
	 * Подтвердить заказ
	 */
	@retrofit2.http.POST("/api/orders/{id}/checkout/")
	fun checkout(@retrofit2.http.Path("id") id: String, @retrofit2.http.Body checkout: CheckoutRequest, @retrofit2.http.Query("version") version: Int): io.reactivex.Single<ConfirmationResponse>

	/**
	 * Подтвердить заказ
	 */
	@retrofit2.http.POST("/api/orders/{id}/checkout/")
	fun checkoutDetailed(@retrofit2.http.Path("id") id: String, @retrofit2.http.Body checkout: CheckoutRequest2, @retrofit2.http.Query("version") version: Int): io.reactivex.Single<PaymentConfirmation>

}
