/*
 * Checks the pickup point repository against a local fake shop backend. A point written to the
 * pickup points endpoint is read back through the API provider's Retrofit and mapped into both the
 * short list and the detailed form. The repository is built once per test instance from a
 * dispatcher factory and an API provider wired to the backend's Retrofit, and the backend is
 * stopped after each test. An unrecognised type string turns the whole short list into an error
 * result.
 */
package ru.dalvoza.data.pickup_point

import android.app.Application
import backend.DataShopEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.pickup_point.PickupPointType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickupPointsRepositoryTest {
    private val backend = ShopBackend()
    private val repository = PickupPointsRepositoryProvider(
        { CoroutineDispatchers() },
        PickupPointApiProvider { backend.retrofit },
    ).get()

    @After
    fun stop() = backend.stop()

    /**
     * Stores one point with every field filled, so one read covers the id, external id,
     * coordinates, metro line colour and images; only the id and the type string vary between
     * calls.
     */
    private fun point(id: String, type: String) = backend.put(DataShopEndpoints.PICKUP_POINTS,
        """{"id":"$id","ext_id":"E-$id","name":"Point $id","address":"Main st 1","latitude":55.7,"longitude":37.6,
           "location":"From the yard","working_time":"10-22","cash_on_delivery":true,"images":["http://img/$id.png"],
           "metro":[{"name":"Central","distance":350.0,"line":{"name":"Red","color":"FF0000"}}],"type":"$type"}""")

    @Test
    fun pickupPointsAreReadAndMapped() = runBlocking {
        point("pp1", "parcel_locker")

        val short = (repository.fetchShortPickupPoints() as Result2.Success).data.single()
        assertEquals(Triple("pp1", "E-pp1", PickupPointType.PARCEL_LOCKER), Triple(short.id, short.extId, short.type))
        assertEquals(37.6, short.locationCoordinates.longitude, 0.0)

        // An empty cart is refused by the delivery request; the pickup point is still read.
        val (pickupPoint, delivery) = repository.searchPickupPointsForCart("pp1", emptyList())
        val details = (pickupPoint as Result2.Success).data
        assertEquals("From the yard" to listOf("http://img/pp1.png"), details.location to details.images.map { it.url })
        val metro = details.metro.single()
        // The metro's distance is carried in weight, and its line's colour in tag.
        assertEquals(Triple("Central", 350.0, "FF0000"), Triple(metro.name, metro.weight, metro.tag?.color))
        assertTrue(delivery is Result2.Error)
    }

    @Test
    fun unknownPointTypeIsAnError() = runBlocking {
        // "courier" is not one of the mapped point types. The mapping failure comes back as a
        // Result2.Error holding an IllegalArgumentException rather than being thrown out of the
        // call.
        point("pp2", "courier")

        val result = repository.fetchShortPickupPoints()

        assertTrue(result is Result2.Error && result.throwable is IllegalArgumentException)
    }
}
