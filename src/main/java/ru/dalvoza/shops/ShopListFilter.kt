/*
 * Turns one list transformation into a filter-chain step by running that same function over the
 * map, list and focused shop lists.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop

class ShopListFilter(
    private val filter: (List<Shop>) -> List<Shop>
) : ShopsFilterChain.ShopFilter {
    override fun apply(source: ShopsFilterChain.Shops): ShopsFilterChain.Shops {
        return ShopsFilterChain.Shops.of(
            filter(source.mapShops),
            filter(source.listShops),
            filter(source.focusedShops)
        )
    }
}
