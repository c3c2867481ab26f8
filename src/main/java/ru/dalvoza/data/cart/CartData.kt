/*
 * Holds the cart body parsed from the server with Gson: the items, the totals and discount amounts
 * as strings, the payment options, pickup quantities, promo code results and promotions. b_2 is
 * Gson's SerializedName imported under another name. Gson sets fields reflectively, so a lateinit
 * field whose key was missing stays unset and throws when read, while the nullable fields stay
 * null.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.promotion.PromotionDto

class CartData {
    @b_2("bonus_discount_amount")
    var bonusDiscountAmount: String? = null

    @b_2("bonus_discount_percent")
    var bonusDiscountPercent: Int? = null

    /**
     * Reading items throws if the response had no "items" key.
     */
    @b_2("items")
    lateinit var items: List<CartItemDto>

    @b_2("items_discount_amount")
    lateinit var itemsDiscountAmount: String

    @b_2("delivery_payment_options")
    lateinit var paymentOptions: List<CartOptionResponse>

    @b_2("pickup_now")
    var pickupNowQuantities: List<PickupQuantity>? = null

    @b_2("pickup")
    var pickupQuantities: List<PickupQuantity>? = null

    @b_2("promo_codes")
    var promoCodes: List<PromoCodeResult>? = null

    @b_2("promo_discount_amount")
    lateinit var promoDiscountAmount: String

    @b_2("promotions")
    var promotions: List<PromotionDto>? = null

    @b_2("total")
    lateinit var total: String

    @b_2("total_before_discount")
    lateinit var totalBeforeDiscount: String

    @b_2("use_bonuses")
    var useBonuses: Boolean? = null
}
