/*
 * Gson request body carrying a single promo code under the code key.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class PromoCodeRequest(
	@field:b_2("code") private val code: String
)
