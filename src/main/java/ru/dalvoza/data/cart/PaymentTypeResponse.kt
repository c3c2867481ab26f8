/*
 * Gson model of an option's payment action and type strings, both read by toPaymentMethod.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class PaymentTypeResponse {
	@b_2("action")
	lateinit var action: String

	@b_2("type")
	lateinit var type: String
}
