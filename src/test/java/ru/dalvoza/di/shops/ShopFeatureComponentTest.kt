/*
 * Builds the shops screen's view model from the app's own dependency graph and checks that it
 * lists the single outlet served by a local AppBackend. The test first makes the application
 * exist, then points the user session at the backend's URL and saves a Moscow region profile. It
 * then swaps the location component's provider for one that always answers a fixed point. The view
 * model's state is polled until it leaves Loading. The @After hook puts the saved provider back
 * and stops the backend, because the location component hangs off the
 * ShopFeatureComponent.INSTANCE singleton and a swapped provider would otherwise outlive the test.
 */
package ru.dalvoza.di.shops

import android.os.Looper
import app.di.shops2.ShopsFeatureComponent
import app.di5.AppComponent2
import backend.DataShopEndpoints
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import geo.GeoPoint
import io.reactivex.Single
import locationdata.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.shops.presentation.ShopsState

/** The shops screen's graph as the app builds it (ShopFeatureComponent over the app's components), under the real App. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopFeatureComponentTest {

    private lateinit var backend: AppBackend

    /**
     * Evaluated again on every access: it walks from the feature component's location provider to
     * the app component's location component. The casts throw ClassCastException if INSTANCE or
     * its domainComponent is built as some other type.
     */
    private val location get() = ((ShopFeatureComponent.INSTANCE as ShopsFeatureComponent).locationProvider.component
        .domainComponent as AppComponent2).locationComponent
    /**
     * Holds the provider that was in place before the swap, so stop can restore it. It stays null,
     * and nothing is restored, if the test fails before reaching the swap.
     */
    private var appLocation: javax.inject.Provider<LocationProvider>? = null

    @After
    fun stop() {
        appLocation?.let { location.locationProvider = it }
        backend.stop()
    }

    @Test
    fun `the shops screen's view model from the app's graph lists the backend's shops`() {
        // Touching the application first lets the app's start-up create the graph, including
        // AuthComponent.Holder.instance, which is read with !! below.
        RuntimeEnvironment.getApplication()
        backend = AppBackend()
        backend.put(DataShopEndpoints.OUTLETS, """{"id":"s1","name":"Shop s1","address":"Lenina 1","latitude":55.7,"longitude":37.6,
            "working_time":"10-22","state":"opened","activities":[],"metro":[],"images":[]}""")
        val auth = AuthComponent.Holder.instance!!.authDomain()
        // Clearing the session with the backend's URL, then saving the region, runs in that order
        // and fully finishes through blockingAwait before the view model is created.
        auth.clearUserSession(backend.server.url.toString())
            .andThen(auth.saveProfile(Region("77", "Москва", GeoPoint(55.75, 37.61), GeoPoint(55.5, 37.3), GeoPoint(56.0, 38.0))))
            .blockingAwait()

        // The store reads the device's location first; the App's answers only once a run sets the device's location.
        appLocation = location.locationProvider
        location.locationProvider = javax.inject.Provider {
            object : LocationProvider {
                override fun getCurrentLocation(watchdogIntervalMs: Long?) = Single.just(LocationWrapper(GeoPoint(55.75, 37.61)))
                override fun setPreconditionsChecker(preconditionsChecker: LocationPermissionChecker) = Unit
                override fun setErrorResolver(resolver: CompositeErrorResolver) = Unit
                override fun resetPreconditionsChecker() = Unit
                override fun resetErrorResolver() = Unit
            }
        }
        // The component context gets a lifecycle that is already resumed, so the view model starts
        // in its active state as soon as it is created.
        val lifecycle = LifecycleRegistry().apply { resume() }
        val viewModel = ShopFeatureComponent.INSTANCE.feature.shopsComponentFactory.get().create(DefaultComponentContext(lifecycle))
        var state = viewModel.state.value
        // Polls at most 100 times with 100 ms sleeps, about ten seconds in all. Each round drains
        // the main looper so that work posted to it runs. If the state is still Loading
        // afterwards, the cast below throws ClassCastException.
        repeat(100) {
            if (state !is ShopsState.Loading) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.state.value
        }

        val ready = state as ShopsState.Ready
        // Only one outlet, at "Lenina 1", was put on the backend, so exactly one address is
        // expected.
        assertEquals(listOf("Lenina 1"), ready.allShops.map { it.address })
    }
}
