/*
 * Narrows the list and focused shop sets to shops in the presenter's selected region and passes
 * the map shops through unchanged.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.ShopsFilterChain.ShopFilter
import ru.dalvoza.shops.ShopsFilterChain.Shops

class CityShopFilter(
    private val presenter: ShopsPresenter
) : ShopFilter {

    override fun apply(source: Shops): Shops {
        val (mapShops, listShops, focusedShops) = source

        val filteredListShops = filterByCity(listShops)
        val filteredFocusedShops = filterByCity(focusedShops)
        return Shops.of(mapShops, filteredListShops, filteredFocusedShops)
    }

    fun filterByCity(list: List<Shop>) = list.filterTo(ArrayList()) {
        // A shop is kept only when its regionId equals the selected region's id, which is null
        // while no region is selected.
        it.regionId == presenter.selectedRegion?.id
    }
}
