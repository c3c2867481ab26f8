/*
 * Checks the shops repository against the fake backend. Outlets are mapped into list shops and
 * shop details, and the list is cached until clearCache. An unknown id gives a NotFoundException
 * inside a Result2.Error. The repository is built from factories for dispatchers, Network and two
 * APIs that share one Retrofit.
 */
package ru.dalvoza.data.shop

import android.app.Application
import backend.DataShopEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.TypedPhoto
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsRepositoryTest {
    private val backend = ShopBackend()
    private val repository = ShopsRepositoryProvider(
        { CoroutineDispatchers() },
        { Network(RuntimeEnvironment.getApplication(), JsonSerializer()) },
        { ShopsApiProvider { backend.retrofit }.get() },
        { ShopsSearchApiProvider { backend.retrofit }.get() },
    ).get()

    @After
    fun stop() = backend.stop()

    /**
     * Stores one outlet, "opened" unless told otherwise. The first image is typed "location" and
     * the second has no type, so photo type mapping is covered both ways.
     */
    private fun outlet(id: String, state: String = "opened") = backend.put(DataShopEndpoints.OUTLETS,
        """{"id":"$id","name":"Shop $id","address":"Lenina $id","latitude":55.7,"longitude":37.6,"working_time":"10-22",
           "state":"$state","activities":[{"id":"a1","name":"Cafe"}],"format":{"name":"Flagship","icon":null},
           "metro":[{"name":"Central","distance":120.0}],
           "images":[{"url":"http://img/$id-1.png","type":"location"},{"url":"http://img/$id-2.png"}]}""")

    @Test
    fun shopsAreReadAndMapped() {
        outlet("s1")

        // working_time maps to workingHours, state to openingState, and activities to categories.
        val shop = repository.getShops().blockingGet().single()
        assertEquals("Lenina s1" to "10-22", shop.address to shop.workingHours)
        assertEquals(Shop.State.OPENED, shop.openingState)
        assertEquals(listOf("Cafe"), shop.categories.map { it.name })
        assertEquals(listOf("Central"), shop.metroStations.map { it.name })

        val details = repository.getShopById("s1").blockingGet()
        // An image with no type becomes OTHER.
        assertEquals(listOf(TypedPhoto.ShopPhotoType.LOCATION, TypedPhoto.ShopPhotoType.OTHER), details.photos.map { it.type })
    }

    @Test
    fun shopListIsCachedUntilCleared() {
        outlet("s1")
        repository.getShops().blockingGet()
        // Written after the first read, so it only shows up once the cache is cleared; its
        // temp_closed state does not keep it out of the list.
        outlet("s2", state = "temp_closed")

        assertEquals(1, repository.getShops().blockingGet().size)
        repository.clearCache()
        // After clearCache the backend is read again and both outlets come back.
        assertEquals(2, repository.getShops().blockingGet().size)
    }

    @Test
    fun missingShopIsNotFound() = runBlocking {
        // Unlike the Rx getShops and getShopById, getShopDetails suspends and reports failure
        // through Result2 instead of throwing.
        val result = repository.getShopDetails("nope")

        assertTrue(result is Result2.Error && result.throwable is NotFoundException)
    }
}
