package ru.dalvoza.data.profile

import kotlin.math.roundToInt
import com.google.gson.internal.ObjectConstructor
import java.util.concurrent.ConcurrentHashMap
import ru.dalvoza.domain.catalog.SizeVariant
import ru.dalvoza.domain.product.ProductPrice
import ru.dalvoza.domain.product.PromoAmount

class ConcurrentMapFactory() : ObjectConstructor<Any> {

    // Validates a paging setup: loading needs placeholders or prefetch, and maxSize must fit the prefetch window.
    constructor(pageSize: Int, prefetchDistance: Int, enablePlaceholders: Boolean, maxSize: Int) : this() {
        // Without placeholders or prefetch nothing would trigger loading the next page.
        if (!enablePlaceholders && prefetchDistance == 0) {
            throw IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in PagingData, so either placeholders must be enabled, or prefetch distance must be > 0.")
        }
        // Int.MAX_VALUE means unbounded. Example: pageSize 20, prefetchDistance 10 needs maxSize
        // of at least 40.
        if (maxSize != Int.MAX_VALUE && maxSize < prefetchDistance * 2 + pageSize) {
            throw IllegalArgumentException("Maximum size must be at least pageSize + 2*prefetchDist, pageSize=$pageSize, prefetchDist=$prefetchDistance, maxSize=$maxSize")
        }
    }

    /**
     * Gson calls this to build map fields as ConcurrentHashMap.
     */
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()
}

// Returns the 5-bit group of [from] that starts at bit [which].
fun extractBits(from: Int, which: Int): Int = (from shr which) and 0x1f

/**
 * Returns null when the variant, its minimum price or its maximum price is missing.
 */
fun SizeVariant?.toProductPrice(): ProductPrice? {
    if (this == null) {
        return null
    }

    val minPriceValue = price ?: return null
    val maxPriceValue = oldPrice ?: return null

    return ProductPrice(
        promoPrice = minPriceValue,
        basePrice = maxPriceValue,
        discountPercent = if (maxPriceValue > minPriceValue) {
            // Discount in percent of the maximum. Example: min 800, max 1000 gives 100 - 800 / 10
            // = 20.
            100 - (minPriceValue / (maxPriceValue / 100)).roundToInt()
        } else {
            0
        },
        promo = promoAmount?.let { price ->
            PromoAmount(
                amount = price.toDouble(),
                count = if (minPriceValue > price) {
                    // Same formula with the promo step price against the minimum; no discount when
                    // the minimum does not exceed it.
                    100 - (price.toDouble() / (minPriceValue.toDouble() / 100)).roundToInt()
                } else {
                    0
                }
            )
        }
    )
}
