/*
 * Gson body for delivery terms: the address is sent under query, together with the cart lines
 * under items.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class DeliveryRequest(
	@field:b_2("query") private val address: String,
	items: ArrayList<CartItemRequest>
) {
	@b_2("items")
	private val items: List<CartItemRequest> = items
}
