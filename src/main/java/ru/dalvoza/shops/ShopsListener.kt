/*
 * Declares the callbacks the shops screen sends to its presenter: visibility, rendering, location,
 * refresh, search typing, shop taps, activity filters and region selection or filtering, on top of
 * the base Presenter contract.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.MapArea

interface ShopsListener : Presenter {
    fun onVisibilityChanged(isVisible: Boolean)
    fun renderShops()
    fun refreshLocationIfStale()
    fun onFindLocationClick()
    fun onRefresh()
    fun onSearchQueryChanged(query: String)
    fun onShopClick(shop: Shop)
    fun onShopDetailsClick(shop: Shop)
    fun onActivityIdsChanged(activityIds: ArrayList<String>)
    fun setRegion(region: MapArea)
    fun setRegionFiltered(filtered: Boolean)
}
