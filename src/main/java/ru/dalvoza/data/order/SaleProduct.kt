/*
 * Gson model of the product inside a receipt line. toOrder copies these fields into a domain
 * Product: null strings become empty, a null review count becomes 0, and null image or promotion
 * lists become empty lists.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.common.Media
import ru.dalvoza.data.promotion.PromotionDto
import com.google.gson.annotations.SerializedName as JsonName

class SaleProduct {
    @field:JsonName("id")
    var id: String? = null

    @field:JsonName("name")
    var name: String? = null

    @field:JsonName("description")
    var description: String? = null

    /**
     * customerRating is copied as it is, so it stays nullable; unlike reviewsQuantity, it gets no
     * default.
     */
    @field:JsonName("customers_rating")
    var customerRating: Float? = null

    @field:JsonName("reviews_number")
    var reviewsQuantity: Int? = null

    @field:JsonName("article")
    var article: String? = null

    @field:JsonName("reviews_url")
    var reviewsUrl: String? = null

    @field:JsonName("images")
    var images: List<Media>? = null

    @field:JsonName("promotions")
    var promotions: List<PromotionDto>? = null
}
