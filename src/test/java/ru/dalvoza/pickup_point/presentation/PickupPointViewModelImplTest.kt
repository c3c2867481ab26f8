/*
 * Tests the pickup point map's view model over a real repository reading ShopBackend, with the
 * customer's region from a dynamic proxy of AuthDataSource. The store factory provider wraps
 * PickupPointStoreFactory with AuthObservableUseCase over that source, so the region decides the
 * label that focuses the map. Points load from the backend, and the type filter hides markers by
 * id. A tapped marker and the region's centre both come out as labels. Polling loops move the
 * looper's clock and sleep, because loading is not finished by the looper alone.
 */
package ru.dalvoza.pickup_point.presentation

import android.app.Application
import android.os.Looper
import backend.DataShopEndpoints
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.pickup_point.PickupPointApiProvider
import ru.dalvoza.data.pickup_point.PickupPointsRepositoryProvider
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.pickup_point.domain.PickupPointStoreFactory
import ru.dalvoza.pickup_point.presentation.PickupPointViewModel.Intent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickupPointViewModelImplTest {
    /**
     * Serves the points put by point(); stop() shuts it after each test.
     */
    private val backend = ShopBackend()

    @After
    fun stop() = backend.stop()

    /** The signed-in customer's region; nothing else of the auth source is used here. */
    private val auth = Proxy.newProxyInstance(AuthDataSource::class.java.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
        check(method.name == "loadFavorites") { method.name }
        Single.just(Region("r1", "Moscow", GeoPoint(55.75, 37.62), GeoPoint(55.5, 37.3), GeoPoint(56.0, 37.9)))
    } as AuthDataSource

    /**
     * Every point has the same coordinates and differs only by id and type.
     */
    private fun point(id: String, type: String) = backend.put(DataShopEndpoints.PICKUP_POINTS,
        """{"id":"$id","ext_id":"E-$id","name":"Point $id","address":"A","latitude":55.7,"longitude":37.6,
           "location":"L","working_time":"10-22","cash_on_delivery":true,"images":[],"metro":[],"type":"$type"}""")

    /** The screen's view model over the backend's points and the given region source. */
    private fun viewModel(regions: AuthDataSource): PickupPointViewModelImpl {
        val repository = PickupPointsRepositoryProvider({ CoroutineDispatchers() }, PickupPointApiProvider { backend.retrofit }).get()
        return PickupPointViewModelImpl(
            object : PickupPointStoreFactory.StoreFactoryProvider {
                // Each getFactory call builds a new factory over the same repository and region
                // source.
                override fun getFactory() = PickupPointStoreFactory(DefaultStoreFactory(), repository, AuthObservableUseCase(regions))
            },
            PickupPointResourceManager(RuntimeEnvironment.getApplication()),
            RxSchedulers(),
            InstanceKeeperDispatcher(),
        )
    }

    @Test
    fun showsThePointsFiltersThemByTypeAndHandsOnTheTappedOne() {
        point("pp1", "pickup_point")
        point("lk1", "parcel_locker")
        val viewModel = viewModel(auth)
        val labels = viewModel.labels.test()
        var shown: PickupPointState.Ready? = null
        // Up to 100 rounds of 100 ms of looper time and a 50 ms sleep. The loop ends only when
        // both the Ready state and a label are present, because the focus label can follow the
        // points.
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = viewModel.screenStates.value as? PickupPointState.Ready
            if (shown != null && labels.values().isNotEmpty()) break
            Thread.sleep(50)
        }
        val ready = shown!!

        // Both types sit in the one layer; none is hidden at first.
        assertEquals(setOf("pp1", "lk1"), ready.layers.single().markers.map { it.id }.toSet())
        assertEquals(emptySet<String>(), ready.hiddenMarkerIds)
        // The region's centre is focused once it is known.
        assertEquals(GeoPoint(55.75, 37.62), (labels.values().single() as Intent.FocusOnPointIntent).point)

        // Shows lockers only: the pickup point pp1 is hidden and the lockers toggle is checked.
        ready.onLockersClick()
        val lockersOnly = viewModel.screenStates.value as PickupPointState.Ready
        assertEquals(setOf("pp1") to true, lockersOnly.hiddenMarkerIds to lockersOnly.isLockersChecked)
        // The same type again shows every point.
        lockersOnly.onLockersClick()
        assertEquals(emptySet<String>(), (viewModel.screenStates.value as PickupPointState.Ready).hiddenMarkerIds)

        // The marker comes from the earlier state. Idling delivers its label, and the last label
        // is the selection.
        lockersOnly.layers.single().markers.first { it.id == "lk1" }.onClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("lk1", (labels.values().last() as Intent.SelectPointIntent).pickupPoint.id)
    }

    @Test
    fun aRegionThatCannotBeLoadedShowsTheErrorAndItsRetryShowsThePoints() {
        point("pp1", "pickup_point")
        // Every method answers with the same IOException, so the region load fails.
        val offline = Proxy.newProxyInstance(AuthDataSource::class.java.classLoader, arrayOf(AuthDataSource::class.java)) { _, _, _ ->
            Single.error<Region>(IOException("offline"))
        } as AuthDataSource
        val viewModel = viewModel(offline)
        var shown: PickupPointState? = null
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = viewModel.screenStates.value
            // Stops polling as soon as the Error state appears.
            if (shown is PickupPointState.Error) break
            Thread.sleep(50)
        }
        // If no error showed up, the last state seen goes into the failure message.
        val error = shown as? PickupPointState.Error ?: throw AssertionError("no error shown: $shown")
        assertEquals("offline", error.error.message)

        // The retry puts back the points that had loaded before the region failed.
        error.onRetryClick()
        // One idle is enough here, because the points were already loaded before the region
        // failed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("pp1"), (viewModel.screenStates.value as PickupPointState.Ready).layers.single().markers.map { it.id })
    }
}
