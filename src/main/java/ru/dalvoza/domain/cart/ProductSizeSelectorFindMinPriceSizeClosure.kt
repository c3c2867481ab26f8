/*
 * A predicate that is true when the variant's size is a key in availabilities. A null size matches
 * only if the map has a null key.
 */
package ru.dalvoza.domain.cart

import kotlin.jvm.internal.Lambda
import ru.dalvoza.domain.catalog.SizeVariant

internal class ProductSizeSelectorFindMinPriceSizeClosure(
    availabilities: Map<String?, List<ProductAvailability>>,
) : Lambda<Boolean>(1),
    Function1<SizeVariant, Boolean> {

    private val availabilities: Map<String?, List<ProductAvailability>> = availabilities

    override fun invoke(sizeProperty: SizeVariant): Boolean {
        return availabilities.containsKey(sizeProperty.size)
    }
}
