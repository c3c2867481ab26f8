/*
 * Describes one cart line as parsed by Gson: the product, its nullable size, the count,
 * availability numbers, per-shop pickup quantities and promo pricing. The class has a no-argument
 * constructor, so the Int fields keep 0 and the nullable ones keep null when their keys are
 * absent.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.catalog.CatalogProduct

class CartItemDto {
    @b_2("id")
    lateinit var id: String

    @b_2("pickup_now")
    var pickupNowQuantities: List<PickupQuantity>? = null

    @b_2("pickup")
    var pickupQuantities: List<PickupQuantity>? = null

    @b_2("available")
    var available = 0

    @b_2("available_for_cart")
    var availableForCart = 0

    @b_2("count")
    var count = 0

    @b_2("online_discount_percent")
    var onlineDiscountPercent: Double? = null

    @b_2("online_promo_price")
    var onlinePromoPrice: Double? = null

    /**
     * The product is lateinit, so reading it throws if the JSON had no "product" key. Its type is
     * the data catalog's CatalogProduct.
     */
    @b_2("product")
    lateinit var product: CatalogProduct

    @b_2("promo_code")
    var promoCode: String? = null

    @b_2("promo_discount")
    var promoDiscount: Int? = null

    @b_2("promo_discount_amount")
    var promoDiscountAmount: Double? = null

    @b_2("promo_price")
    var promoPrice: Double? = null

    @b_2("size")
    var size: String? = null
}
