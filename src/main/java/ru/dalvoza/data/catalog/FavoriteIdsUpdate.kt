/*
 * Rx Action that records product ids as favorites, either in shared preferences or in the
 * favorites cache depending on add.
 */
package ru.dalvoza.data.catalog

class FavoriteIdsUpdate(
    private val add: Boolean,
    private val repository: CatalogRepository,
    private val productIds: Array<String>
) : io.reactivex.functions.Action {

    override fun run() {
        val catalogRepository = repository
        val array = productIds
        // When add is set, the ids are merged with the current favorites and the whole set is
        // saved with apply, which writes asynchronously.
        if (add) {
            val asSet = array.toSet()
            val mutableSet = catalogRepository.favoriteProductIds.toMutableSet()
            mutableSet.addAll(asSet)
            val edit = catalogRepository.sharedPreferences.edit()
            edit.putStringSet("ru.dalvoza.FAVORITE_PRODUCT_IDS", mutableSet)
            edit.apply()
            return
        }
        // Otherwise the ids go into the cache, which then notifies its change observers.
        catalogRepository.favoritesCache.updateFavoriteIds(array.toSet())
    }

}
