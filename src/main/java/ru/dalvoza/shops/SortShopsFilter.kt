/*
 * Filter step that reorders only the list shops by distance from the presenter's cached location.
 */
package ru.dalvoza.shops

import ru.dalvoza.shops.ShopsFilterChain.ShopFilter
import ru.dalvoza.shops.ShopsFilterChain.Shops

class SortShopsFilter(
    private val presenter: ShopsPresenter
) : ShopFilter {

    override fun apply(source: Shops): Shops {
        val listShops = presenter.shopSorter.sortByDistance(
            source.listShops,
            presenter.cachedLocation
        )
        // Map and focused shops pass through unchanged.
        return Shops.of(source.mapShops, listShops, source.focusedShops)
    }
}
