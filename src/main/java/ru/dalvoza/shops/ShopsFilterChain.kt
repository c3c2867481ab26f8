/*
 * Holds a shop list and an ordered list of filters. Each filter turns a Shops triple of map, list
 * and focused shops into a new triple.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop

class ShopsFilterChain {

    fun interface ShopFilter {
        fun apply(source: Shops): Shops
    }

    data class Shops(
        val mapShops: List<Shop>,
        val listShops: List<Shop>,
        val focusedShops: List<Shop>
    ) {
        companion object {
            /**
             * Gives the same result as calling the constructor directly.
             */
            fun of(
                mapShops: List<Shop>,
                listShops: List<Shop>,
                focusedShops: List<Shop>
            ): Shops =
                Shops(mapShops, listShops, focusedShops)
        }
    }

    var shops = emptyList<Shop>()
    /**
     * Filters are stored in the order they are added, and duplicates are kept.
     */
    val filters = ArrayList<ShopFilter>()

    fun addFilter(filter: ShopFilter) {
        filters += filter
    }
}
