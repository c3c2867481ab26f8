/*
 * Checks that GetShopsByIds picks the requested shops out of the single list that
 * ShopsDataSource.getShops returns. It also checks that an empty request never loads that list.
 * The fake data source answers only getShops and counts each load.
 */
package ru.dalvoza.domain.shop

import geo.GeoPoint
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.Result2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetShopsByIdsTest {

    private fun shop(id: String) = Shop(
        id, "", "1", "Street $id", "10-22", GeoPoint(59.9, 30.3), emptyList(), emptyList(),
        emptyList(), "", Shop.State.OPENED, "Shop $id", null, null, null, "", emptyList(), "",
    )

    /** Answers getShops from a fixed list and counts the calls. */
    private class Shops(private val shops: List<Shop>) : ShopsDataSource {
        // Counts subscriptions to getShops, not calls to it.
        var loads = 0
        override fun getShops(): Single<List<Shop>> = Single.fromCallable { loads++; shops }
        // None of the suspend or per-id lookups are used here, so they throw.
        override suspend fun getShopDetails(id: String): Result2<Shop?> = throw UnsupportedOperationException()
        override suspend fun getAllShops(): Result2<List<Shop>?> = throw UnsupportedOperationException()
        override suspend fun searchShops(query: String, location: String): Result2<ShopSearchResult> = throw UnsupportedOperationException()
        override suspend fun searchSuggestions(query: String): Result2<List<ShopSuggestion2>> = throw UnsupportedOperationException()
        override fun clearCache() = Unit
        override fun getShopById(id: String): Single<Shop> = throw UnsupportedOperationException()
        override fun getShopSingle(id: String): SingleCreate<Shop> = throw UnsupportedOperationException()
    }

    @Test
    fun readsOnlyTheShopsAskedForAndDropsUnknownIds() {
        val source = Shops(listOf(shop("1"), shop("2"), shop("3")))

        // The ids are asked in the order 3, 1, 404.
        val shops = GetShopsByIds(source)(linkedSetOf("3", "1", "404")).blockingGet()

        // The result follows the source list's order (1 before 3), not the order the ids were
        // asked in, and the unknown id 404 is dropped without an error.
        assertEquals(listOf("1", "3"), shops.map { it.id })
    }

    @Test
    fun noIdsAnswersEmptyWithoutLoadingShops() {
        val source = Shops(listOf(shop("1")))

        val shops = GetShopsByIds(source)(linkedSetOf()).blockingGet()

        assertEquals(emptyList<Shop>(), shops)
        // Zero loads shows that an empty id set answers before getShops is subscribed.
        assertEquals(0, source.loads)
    }
}
