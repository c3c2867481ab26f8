/*
 * The request body for the cart, which Gson serializes from the private fields under the annotated
 * names. By default Gson leaves out a null showAvailability unless serializeNulls is enabled.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class CartRequest(
    @field:b_2("items") private val items: List<CartItemRequest>,
    @field:b_2("promo_codes") private val promoCodes: List<PromoCodeRequest>,
    @field:b_2("gift_cards") private val giftCards: List<Any>,
    @field:b_2("use_bonuses") private val useBonuses: Boolean,
    @field:b_2("save") private val save: Boolean,
    @field:b_2("show_availability") private val showAvailability: Boolean?,
)
