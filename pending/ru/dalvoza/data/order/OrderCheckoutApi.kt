package ru.dalvoza.data.order

/**
 * Both calls post to the same checkout path and differ only in request and response types.
 */
interface OrderCheckoutApi {

	/**
	 * Подтвердить заказ
	 */
	@qk.o_2("/api/orders/{id}/checkout/")
	fun checkout(@qk.s_2("id") id: String, @qk.a_2 checkout: CheckoutRequest, @qk.t_2("version") version: Int): yh.v_2<ConfirmationResponse>

	/**
	 * Подтвердить заказ
	 */
	@qk.o_2("/api/orders/{id}/checkout/")
	fun checkoutDetailed(@qk.s_2("id") id: String, @qk.a_2 checkout: CheckoutRequest2, @qk.t_2("version") version: Int): yh.v_2<PaymentConfirmation>

}
