/*
 * Gson request body for one cart line: product id, optional size and count.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class CartItemRequest(
	@field:b_2("product") private val productId: String,
	@field:b_2("size") private var size: String?,
	@field:b_2("count") private val count: Int
)
