package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.ShopsFilterChain.ShopFilter
import ru.dalvoza.shops.ShopsFilterChain.Shops

/**
 * A filter of the shops screen given as a function over a shop list: it narrows the map, list and
 * focused shops alike.
 */
class PredicateShopsFilter(private val filter: (List<Shop>) -> List<Shop>) : ShopFilter {
    override fun apply(source: Shops): Shops =
        Shops.of(filter(source.mapShops), filter(source.listShops), filter(source.focusedShops))
}
