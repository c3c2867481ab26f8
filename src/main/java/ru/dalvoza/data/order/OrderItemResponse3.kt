/*
 * Gson model of one order line: product, count, size, owning order, promo-code pricing, pickup-now
 * quantities and an available count.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName
import ru.dalvoza.data.cart.PickupQuantity
import ru.dalvoza.data.catalog.CatalogProduct

class OrderItemResponse3 {
    /**
     * id, order and product are lateinit, so reading one the JSON lacked throws
     * UninitializedPropertyAccessException.
     */
    @JsonName("id")
    lateinit var id: String
        private set

    /**
     * Stays 0 when the key is absent, because the no-argument constructor sets it before Gson
     * fills fields; available behaves the same.
     */
    @JsonName("count")
    var count: Int = 0
        private set

    @JsonName("size")
    var size: String? = null
        private set

    @JsonName("order")
    lateinit var order: OrderNumber
        private set

    @JsonName("product")
    lateinit var product: CatalogProduct
        private set

    @JsonName("promo_code")
    var promoCode: String? = null
        private set

    @JsonName("promo_price")
    var promoPrice: Double? = null
        private set

    @JsonName("promo_discount")
    var promoDiscount: Int? = null
        private set

    @JsonName("promo_discount_amount")
    var promoDiscountAmount: Double? = null
        private set

    @JsonName("pickup_now")
    var pickupNowDeliveries: List<PickupQuantity>? = null
        private set

    @JsonName("available")
    var available: Int = 0
        private set
}
