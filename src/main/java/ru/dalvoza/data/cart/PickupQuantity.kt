/*
 * Gson model of one outlet's stock count, with an optional estimated delivery. The count is 0 when
 * the key is absent.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class PickupQuantity {
	@b_2("outlet")
	lateinit var shopId: String

	@b_2("count")
	val count: Int = 0

	@b_2("estimated_delivery")
	val estimatedDelivery: String? = null
}
