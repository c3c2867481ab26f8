/*
 * Sets out the rendering contract the shops screen's view fulfils for its presenter. It covers
 * shop lists, map shops and focused shops, loading, progress and error states, the user's
 * location, regions and region suggestions, search text, categories, activities, and shop
 * selection and details.
 */
package ru.dalvoza.shops

import geo.GeoPoint
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.shops.list.ShopWithDeliveryDate

interface ShopsView : MvpView2 {

    fun showShops(shops: List<ShopWithDeliveryDate>)

    fun showEmptyShops()

    fun setEmptyStateVisible(visible: Boolean)

    fun showError(error: Throwable)
    fun hideError()
    fun showLoading(show: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun hideLoading()
    fun showUserLocation(location: GeoPoint)

    fun showSearchQuery(query: String, animate: Boolean)

    /**
     * The region-change handler calls this with each emitted region converted to a MapArea.
     */
    fun showMapArea(area: MapArea)

    fun showActivities(activities: ArrayList<String>)

    /**
     * A region change that re-filters the shops calls this with animate set to false.
     */
    fun showFocusedShops(shops: List<Shop>, animate: Boolean)

    /**
     * Location and delivery date can both be null, so implementations must handle details with
     * either one missing.
     */
    fun showShopDetails(shop: Shop, location: GeoPoint?, deliveryDate: DeliveryDateOption?)

    fun showShopSelected(shop: Shop)

    fun showCategories(categories: List<ShopCategory>)

	fun showRegion(region: MapArea)

    fun requestLocationPermission()

    fun showLocationSettingsDialog()


    fun setLoading(loading: Boolean)

    fun showMapShops(shops: List<Shop>)

    fun clearSelection()

    fun updateShopSelection(id: String, isCenterNeeded: Boolean)

    fun openShopDetails(shop: Shop)

    fun showRegionLoading(show: Boolean)

    fun showCurrentRegionFound()

    fun showRegionSuggestion(region: MapArea)

    fun refreshActivities()

    fun onVisible()
}
