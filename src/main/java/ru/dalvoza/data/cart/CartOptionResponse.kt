/*
 * Gson model of one payment option in the cart response. Amounts arrive as strings and are parsed
 * to doubles in CartRepositoryToCartClosure.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

// ── DTO ответа ──────────────────────────────────────────────────────────────

class CartOptionResponse {
	/**
	 * Gson can leave this lateinit field, like the others here, unset when the key is missing, and
	 * reading it then throws UninitializedPropertyAccessException.
	 */
	@b_2("id")
	lateinit var id: String

	@b_2("name")
	lateinit var name: String

	@b_2("description")
	val description: String? = null

	@b_2("total")
	lateinit var total: String

	@b_2("total_before_discount")
	lateinit var totalBeforeDiscount: String

	@b_2("option_discount_amount")
	lateinit var optionDiscountAmount: String

	@b_2("payment_type")
	lateinit var paymentType: PaymentTypeResponse

	@b_2("discount_percent")
	val discountPercent: String? = null

	@b_2("pay_now")
	lateinit var payNow: String

	@b_2("can_use_bonuses")
	val canUseBonuses: Boolean? = null

	@b_2("bonus_discount_amount")
	val bonusDiscountAmount: String? = null

	@b_2("delivery_type")
	lateinit var deliveryType: String

	/**
	 * Stays false when the JSON has no available key.
	 */
	@b_2("available")
	val available: Boolean = false

	@b_2("image")
	val iconUrl: String? = null

	@b_2("error")
	val errorText: String? = null
}
