/*
 * Tests the pickup point's about screen against a real repository that reads pickup points from
 * ShopBackend over its retrofit. Each view model gets a store from AboutPickupPointStoreFactory, a
 * distance formatter and a short point whose ext id is "E-" plus the id. The customer's location
 * is 0.02 degrees east of the point. settled() alternates draining the main looper with short
 * sleeps until the state leaves Loading, since loading is not done by the looper alone. Points are
 * put into the backend before loading, or after an error and before a retry.
 */
package ru.dalvoza.pickup_point.about.presentation

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.geo.DistanceFormatter
import backend.DataShopEndpoints
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pickuppoint.ShortPickupPoint
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.pickup_point.PickupPointApiProvider
import ru.dalvoza.data.pickup_point.PickupPointsRepositoryProvider
import ru.dalvoza.design.place.about.AboutPlaceState
import ru.dalvoza.domain.pickup_point.PickupPointType
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStoreFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutPickupPointViewModelImplTest {
    /**
     * Serves the points that the repository's retrofit reads; stop() shuts it after each test.
     */
    private val backend = ShopBackend()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    private fun viewModel(id: String) = AboutPickupPointViewModelImpl(
        AboutPickupPointStoreFactory(
            DefaultStoreFactory(),
            PickupPointsRepositoryProvider({ CoroutineDispatchers() }, PickupPointApiProvider { backend.retrofit }).get(),
        ),
        DistanceFormatter(context),
        context,
        RxSchedulers(),
        ShortPickupPoint("E-$id", id, GeoPoint(55.7, 37.6), PickupPointType.PICKUP_POINT),
        GeoPoint(55.7, 37.62),
        true,
        emptyList(),
        InstanceKeeperDispatcher(),
    )

    /**
     * Runs up to 100 rounds of idle plus a 50 ms sleep, about five seconds. If loading never
     * finishes it returns Loading anyway, so the caller's cast fails with that state.
     */
    private fun AboutPickupPointViewModelImpl.settled(): AboutPlaceState {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screenStates.value != AboutPlaceState.Loading) return screenStates.value
            Thread.sleep(50)
        }
        return screenStates.value
    }

    @Test
    fun showsThePointAndHandsItBackWhenPicked() {
        backend.put(DataShopEndpoints.PICKUP_POINTS,
            """{"id":"pp1","ext_id":"E-pp1","name":"Point pp1","address":"Main st 1","latitude":55.7,"longitude":37.6,
               "location":"From the yard","working_time":"10-22","cash_on_delivery":true,"images":[],"metro":[],"type":"pickup_point"}""")
        val viewModel = viewModel("pp1")
        // Subscribed before loading, so the Exit label sent on the pick is not missed.
        val events = viewModel.labels.test()

        val ready = viewModel.settled() as AboutPlaceState.Ready
        // 0.02 degrees of longitude at this latitude are about 1.25 km.
        assertEquals(listOf("Point pp1", "Main st 1", "10-22"), listOf(ready.title, ready.description, ready.workingTime))
        // The distance is passed as the message, so a failure shows the text; it must be a value
        // in км that starts with 1.
        assertTrue(ready.distance, ready.distance!!.endsWith("км") && ready.distance!!.startsWith("1"))
        ready.onPickThereClick()
        // Drains the looper so the Exit label is delivered before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also checks that picking sent exactly one label.
        val exit = events.values().single() as AboutPickupPointViewModel.Event.Exit
        assertEquals("pp1", exit.pickedPoint?.id)
    }

    @Test
    fun anUnknownPointIsAnErrorThatRetries() {
        // No point is put in the backend, so loading "missing" ends in an error.
        val viewModel = viewModel("missing")

        val error = viewModel.settled()

        assertTrue(error is AboutPlaceState.Error)
        // The point is added only after the error, so the retry's new load is what finds it.
        backend.put(DataShopEndpoints.PICKUP_POINTS,
            """{"id":"missing","ext_id":"E-missing","name":"Found later","address":"A","latitude":55.7,"longitude":37.6,
               "location":"L","working_time":"9-21","cash_on_delivery":false,"images":[],"metro":[],"type":"parcel_locker"}""")
        (error as AboutPlaceState.Error).onRetryClick()
        assertEquals("Found later", (viewModel.settled() as AboutPlaceState.Ready).title)
    }
}
