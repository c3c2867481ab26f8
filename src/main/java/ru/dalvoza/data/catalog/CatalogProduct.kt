/*
 * Gson fills the fields by the JSON keys in their annotations. Because the class has a no-argument
 * constructor, the initialisers supply the defaults when a key is absent.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName
import ru.dalvoza.data.common.Media
import ru.dalvoza.data.promotion.PromotionDto

/**
 * A product as the catalog, cart and order endpoints send it; ProductMapper turns it into the
 * domain Product. Prices come as strings; a missing list, map or flag is null.
 */
class CatalogProduct {
    /**
     * lateinit, so reading id or name before Gson has set it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("article")
    var article: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("price")
    var price: String = ""

    @SerializedName("old_price")
    var oldPrice: String = ""

    /**
     * Unlike price and oldPrice, which default to an empty string, this is null when the key is
     * absent.
     */
    @SerializedName("online_price")
    var onlinePrice: String? = null

    @SerializedName("images")
    var images: List<Media> = emptyList()

    @SerializedName("properties")
    var properties: List<PropertyDto>? = null

    @SerializedName("size_properties")
    var sizeProperties: List<SizeVariantDto>? = null

    @SerializedName("has_size_prices")
    var hasSizePrices: Boolean? = null

    /**
     * Keyed by size, each value holding that size's price string.
     */
    @SerializedName("sizes_to_prices")
    var sizesToPrices: Map<String, SizePrice>? = null

    @SerializedName("share_text")
    var shareText: String? = null

    @SerializedName("promotions")
    var promotions: List<PromotionDto>? = null

    @SerializedName("reviews_quantity")
    var reviewsQuantity: Int? = null

    @SerializedName("customer_rating")
    var customerRating: Float? = null

    @SerializedName("discount")
    var discount: Int? = null

    @SerializedName("reviews_url")
    var reviewsUrl: String? = null

    /** The price of one size, as a string. */
    class SizePrice {
        @SerializedName("price")
        var price: String = ""
    }
}
