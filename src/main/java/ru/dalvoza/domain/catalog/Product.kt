/*
 * A parcelable catalog product that derives a discount percent and difference from oldPrice over
 * price, a price-info view with an optional online promo, and per-size prices. Size lookups try
 * the matching variant first, then sizesToPrices, then the product's own prices.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlin.math.roundToInt
import kotlinx.parcelize.Parcelize
import ru.dalvoza.data.profile.toProductPrice
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.product.ProductPrice as PriceInfo
import ru.dalvoza.domain.product.PromoAmount
import ru.dalvoza.domain.promotion.PersonalPromotion

@Parcelize
data class Product(
    val id: String,
    val name: String,
    val article: String,
    val description: String,
    val price: Double,
    val oldPrice: Double,
    val onlinePrice: Double,
    val images: List<ScaledImage>,
    val properties: List<PropertyGroups>,
    val sizeProperties: List<SizeVariant>,
    val hasSizePrices: Boolean,
    val sizesToPrices: Map<String, ProductPrice>,
    val shareText: String,
    val promotions: List<PersonalPromotion>,
    val seller: ProductSeller?,
    val discount: Int?,
    val customerRating: Float?,
    val reviewsQuantity: Int,
    val reviewsUrl: String?,
) : Parcelable {
    val discountPercent by lazy {
        when {
            // The percent is rounded to a whole number: price 750 and oldPrice 1000 give 100 -
            // round(750 / 10) = 25, and with no markdown it is 0.
            oldPrice > price -> 100 - ((price / (oldPrice / 100)).roundToInt())
            else -> 0
        }
    }

    /**
     * The decimal point becomes a comma, so 4.5 gives "4,5".
     */
    val ratingText: String = customerRating.toString().replace(".", ",")

    val discountDifference by lazy {
        when {
            oldPrice > price -> oldPrice - price
            else -> 0.0
        }
    }

    /**
     * Rebuilt on every read, and promo stays null unless onlinePrice is positive.
     */
    val priceInfo: PriceInfo
        get() = PriceInfo(
            promoPrice = price,
            discountPercent = discountPercent,
            basePrice = oldPrice,
            promo = PromoAmount(
                amount = onlinePrice,
                count = if (price > onlinePrice) {
                    // Online discount against price: price 800 and onlinePrice 600 give 100 -
                    // round(600 / 8) = 25.
                    100 - ((onlinePrice / (price / 100)).roundToInt())
                } else 0,
            ).takeIf { onlinePrice > 0.0 }
        )

    /**
     * The first variant with an equal size, or null when none matches.
     */
    fun findSizeProperty(size: String?): SizeVariant? = sizeProperties
        .find { it.size == size }

    fun getSizePrice(size: String?): ProductPrice {
        val sizeProperty = findSizeProperty(size)
        val sizePrice = sizeProperty.toProductPrice()
        // A missing size price falls back to the product's price, and a base price of zero or less
        // falls back to oldPrice.
        return ProductPrice(
            price = sizePrice?.promoPrice ?: price,
            oldPrice = sizePrice?.basePrice?.takeIf { it > 0.0 } ?: oldPrice
        )
    }

    // Falls back to the size's entry in sizesToPrices, then to the product's own prices.
    fun getSizePriceInfo(size: String?): PriceInfo =
        findSizeProperty(size)?.toProductPrice()
            ?: sizesToPrices[size]?.let {
                // A temporary variant carries the sizesToPrices entry's prices, so they go through
                // the same conversion as a real size.
                SizeVariant(
                    size = "",
                    sizePropertyCodes = emptyList(),
                    price = it.price,
                    oldPrice = it.oldPrice,
                    promoAmount = null,
                ).toProductPrice()
            }
            ?: priceInfo
}
