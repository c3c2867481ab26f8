/*
 * Checkout request body serialized by Gson, where the OS type is fixed to "android" and the other
 * two fields come from the constructor.
 */
package ru.dalvoza.data.order

class CheckoutRequest(
	paymentOptionId: String,
	deepLink: String
) {

	@field:com.google.gson.annotations.SerializedName("payment_option")
	private val paymentOptionId: String = paymentOptionId

	@field:com.google.gson.annotations.SerializedName("app_os_type")
	private val osType: String = "android"

	@field:com.google.gson.annotations.SerializedName("app_deep_link")
	private val deepLink: String = deepLink
}
