package ru.dalvoza.data.order

/**
 * Body of the order checkout call; the OS type always goes as "android".
 */
class CheckoutRequest(
	paymentOptionId: String,
	deepLink: String
) {

	@field:rf.b_2("payment_option")
	private val paymentOptionId: String = paymentOptionId

	@field:rf.b_2("app_os_type")
	private val osType: String = "android"

	@field:rf.b_2("app_deep_link")
	private val deepLink: String = deepLink
}
