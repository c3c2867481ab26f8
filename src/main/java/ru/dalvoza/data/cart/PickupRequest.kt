/*
 * Gson request body sending cart lines under items, along with the chosen pickup point id.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class PickupRequest(
	items: ArrayList<CartItemRequest>,
	@field:b_2("pickup_point") private val pickupPointId: String
) {
	@b_2("items")
	private val items: List<CartItemRequest> = items
}
