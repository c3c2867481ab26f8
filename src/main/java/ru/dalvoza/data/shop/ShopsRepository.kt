/*
 * Serves shop data from network APIs and keeps fetched results in memory. The full list is one
 * lazily built Single whose success is cached until clearCache sets its manual expiry flag, while
 * single shops are cached per id for an hour. Suspend methods wrap these Rx sources or search API
 * calls in safeApiCall.
 */
package ru.dalvoza.data.shop

import geo.GeoPoint
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion
import ru.dalvoza.domain.shop.ShopsDataSource
import java.util.concurrent.TimeUnit

class ShopsRepository(
    private val dispatchers: CoroutineDispatchers,
    private val network: Network,
    private val shopsApi: ShopsApi,
    private val shopsSearchApi: ShopsSearchApi
) : ShopsDataSource {

    /**
     * The same instance backs allShops and is what clearCache expires.
     */
    private val shopsCacheStrategy = lazy { SingleCacheSuccess.ManualExpiry() }

    /**
     * Built once per repository, so every caller shares the one cached request.
     */
    private val allShops = lazy {
        network.prepareRequest(shopsApi.getOutlets().map { it.map { it.toShop() } })
            .cacheSuccess(shopsCacheStrategy.value)
    }
    /**
     * Keyed by shop id; each stored Single caches its own success for one hour.
     */
    private val detailedShopsCache by lazy { HashMap<String, Single<Shop>>() }

    override fun getShopById(shopId: String): Single<Shop> =
        detailedShopsCache.getOrPut(shopId) {
            network.prepareRequest(shopsApi.getOutlet(shopId))
                .map { it.toShop() }
                .cacheSuccess(1L, TimeUnit.HOURS)
        }

    override fun getShops(): Single<List<Shop>> = allShops.value

    override suspend fun searchSuggestions(query: String): Result2<List<ShopSuggestion>> =
        safeApiCall(dispatchers) {
            shopsSearchApi.suggest(query).map { it.toShopSuggestion() }
        }

    override suspend fun getAllShops(): Result2<List<Shop>?> {
        return safeApiCall(dispatchers) { allShops.value.await() }
    }

    /**
     * Only the full-list cache is expired; entries in detailedShopsCache stay.
     */
    override fun clearCache() {
        shopsCacheStrategy.value.expired.set(true)
    }

    override suspend fun searchShops(query: String, uri: String): Result2<ShopSearchResult> {
        return safeApiCall(dispatchers) {
            // Only the first geocoder match is used; an empty list throws inside safeApiCall.
            val response = shopsSearchApi.geocode(query, uri).firstOrNull()
                ?: throw IllegalArgumentException("getShopSuggestionFullInfo has empty response")

            // For pos "37.6 55.7" the parts parse to [37.6, 55.7] and location becomes
            // GeoPoint(55.7, 37.6), with the second value passed first.
            ShopSearchResult(
                name = response.name,
                unrestrictedName = response.metaDataProperty.geocoderMetaData.text,
                // Space-separated coordinates; missing or unparsable parts become 0.0
                location = (response.point.pos?.split(" ")?.mapNotNull { it.toDoubleOrNull() } ?: emptyList())
                    .let { GeoPoint(it.getOrNull(1) ?: 0.0, it.getOrNull(0) ?: 0.0) }
            )
        }
    }

    override suspend fun getShopDetails(shopId: String): Result2<Shop?> {
        return safeApiCall(dispatchers) { getShopById(shopId).await() }
    }

    /**
     * Looks in the cached full list first and fetches the shop by id only when the list lacks it.
     */
    override fun getShopSingle(shopId: String): SingleCreate<Shop> = rxSingle(dispatchers.io) {
        allShops.value.await().find { it.id == shopId }
            ?: getShopById(shopId).await()
    } as SingleCreate<Shop>
}
