package ru.dalvoza.domain.cart

import ru.dalvoza.domain.catalog.SizeVariant

/**
 * Holds no state; the size choice lives in the companion so Java callers can use it without an
 * instance.
 */
class SizeAvailabilityResolver {
    companion object {
        // Keeps the selected size if it is available, otherwise picks the cheapest size,
        // falling back to the smallest available size.
        @JvmStatic
        fun resolveSize(selectedSize: String?, availabilities: List<ProductAvailability>, sizeProperties: List<SizeVariant>): String? =
            if (selectedSize != null && availabilities.any { it.sizeNumber == selectedSize }) selectedSize else
                sizeProperties.asSequence()
                    .filter(ProductSizeSelectorFindMinPriceSizeClosure(availabilities.groupBy { it.sizeNumber }))
                    .minByOrNull { it.price ?: 0.0 }
                    ?.size
                    ?: availabilities.minByOrNull { it.comparableSize }?.sizeNumber
    }
}
