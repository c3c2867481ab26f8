package ru.dalvoza.shops.ui

import ru.dalvoza.domain.shop.ShopCategory

/**
 * Supplies item keys for the category row; a null key falls back to position-based identity.
 */
class CategoryItemKey(val categories: List<ShopCategory>) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? {
        // No custom key; the lookup still checks the index bounds
        categories[index]
        // Null means items are keyed by position, so reordering categories recreates their
        // content.
        return null
    }
}
