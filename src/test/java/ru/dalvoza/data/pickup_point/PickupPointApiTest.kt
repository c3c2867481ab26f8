package ru.dalvoza.data.pickup_point

import android.app.Application
import backend.DataShopEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.domain.pickup_point.PickupPointType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickupPointApiTest {
    private val backend = ShopBackend()
    private val api = PickupPointApiProvider { backend.retrofit }.get()

    @After
    fun stop() = backend.stop()

    private fun point(id: String, type: String) = backend.put(DataShopEndpoints.PICKUP_POINTS,
        """{"id":"$id","ext_id":"E-$id","name":"Point $id","address":"Main st 1","latitude":55.7,"longitude":37.6,
           "location":"From the yard","working_time":"10-22","cash_on_delivery":true,"images":["http://img/$id.png"],
           "metro":[{"name":"Central","distance":350.0,"line":{"name":"Red","color":"FF0000"}}],"type":"$type"}""")

    @Test
    fun pickupPointIsReadAndMapped() = runBlocking {
        point("pp1", "parcel_locker")

        val pickupPoint = api.getPickupPoint("pp1").toPickupPoint()

        assertEquals(PickupPointType.PARCEL_LOCKER, pickupPoint.type)
        assertEquals(55.7, pickupPoint.locationCoordinates.latitude, 0.0)
        assertEquals("From the yard", pickupPoint.location)
        assertEquals(listOf("http://img/pp1.png"), pickupPoint.images.map { it.url })
        val metro = pickupPoint.metro.single()
        assertEquals("Central" to 350.0, metro.name to metro.weight)
        assertEquals("FF0000", metro.tag?.color)
        assertEquals(listOf("pp1"), api.getPickupPoints().map { it.id })
    }

    @Test
    fun unknownPointTypeIsRejected() {
        point("pp2", "courier")

        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { api.getPickupPoint("pp2").toPickupPoint() }
        }
    }
}
