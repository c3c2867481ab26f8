/*
 * Registers one list item per shop category through p1.b, passing categories.size as the count,
 * CategoryItemKey for keys and CategoryItem wrapped by a_2.c as the content for each index.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.lazy.u_2
import ru.dalvoza.domain.shop.Shop

internal class ShopCardShopCardContentClosure1x1x4(val shop: Shop) : (u_2) -> Unit {
    override fun invoke(
        p1: u_2,
    ) {
        val categories = shop.categories
        p1.b(
            categories.size,
            null,
            CategoryItemKey(categories),
            androidx.compose.runtime.internal.a_2.c(
                -1_091_073_711,
                CategoryItem(categories, shop),
                true,
            ),
        )
    }
}
