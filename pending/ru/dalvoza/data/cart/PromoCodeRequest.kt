package ru.dalvoza.data.cart

import rf.b_2

/**
 * Body carrying a single promo code, serialized as "code".
 */
class PromoCodeRequest(
	@field:b_2("code") private val code: String
)
