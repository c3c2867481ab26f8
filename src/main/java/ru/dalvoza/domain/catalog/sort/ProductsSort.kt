/*
 * Constant names double as accepted link values.
 */
package ru.dalvoza.domain.catalog.sort

/**
 * Order of a product list.
 */
enum class ProductsSort {
    POPULAR,
    INCREASE_PRICE,
    DECREASE_PRICE,
    LAST_VIEWED;

    /**
     * entries.find returns the first match, and a null value equals no name, so null yields null.
     */
    companion object {
        /**
         * The sort named by a link's "sort" parameter (case ignored); null when there is none or
         * it names no sort.
         */
        fun fromValue(value: String?): ProductsSort? =
            entries.find { it.name.equals(value, ignoreCase = true) }
    }
}
