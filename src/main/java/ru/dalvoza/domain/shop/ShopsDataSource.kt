/*
 * Declares shop access in two styles: suspend functions that return Result2 wrappers, and RxJava
 * Singles that GetShopById and GetShopsByIds subscribe to.
 */
package ru.dalvoza.domain.shop

import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.Single
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion

interface ShopsDataSource {
    suspend fun getShopDetails(
        id: String
    ): Result2<Shop?>


    suspend fun getAllShops(): Result2<List<Shop>?>

    suspend fun searchShops(
        query: String,
        location: String
    ): Result2<ShopSearchResult>

    suspend fun searchSuggestions(
        query: String,
    ): Result2<List<ShopSuggestion>>

    fun clearCache()

    fun getShops(): Single<List<Shop>>

    fun getShopById(id: String): Single<Shop>

    /**
     * SingleCreate is the concrete RxJava class behind Single.create, and this signature makes
     * implementations return that type rather than a plain Single.
     */
    fun getShopSingle(id: String): SingleCreate<Shop>
}
