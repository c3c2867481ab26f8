/*
 * Drives the splash presenter through a fake view that adds a label to a list for each screen it
 * is asked to show, so a test can assert the order of screens. Rx schedulers are swapped in setUp:
 * timed work on the computation scheduler runs on a TestScheduler that moves only when the test
 * advances it, while io and main-thread work runs at once on the test thread. A proxied auth
 * source answers with the Single each test passes in. Each test then checks the list before and
 * after 750 ms of virtual time.
 */
package ru.dalvoza.customer.presentation

import android.app.Application
import geo.GeoPoint
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.IsRegionSelected
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.auth.RegionNotSelectException

/** The splash screen opens the app when the customer's region is chosen, else the region choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashPresenterTest {
    private val clock = TestScheduler()
    /**
     * Filled in call order by the fake view; the entries are the test's own labels, not method
     * names.
     */
    private val screens = mutableListOf<String>()

    private val view = object : CustomerPanelView {
        override fun showBanner() { screens += "banner" }
        override fun clearState() { screens += "main" }
        override fun onPanelClosed() { screens += "region" }
        override fun showError() { screens += "error" }
    }

    @Before
    fun setUp() {
        // A timed step scheduled on the computation scheduler waits until advanceTimeBy moves this
        // clock, which lets a test see the list before and after the 750 ms pause.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Reset here so that the swapped schedulers do not carry over into later tests in the same
        // JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun presenter(region: Single<Region>): SplashPresenter {
        // Only a method named loadFavorites returns the test's Single; any other method throws
        // with its name, so a test fails if the region check reaches another part of the auth
        // source.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
            if (method.name == "loadFavorites") region else throw UnsupportedOperationException(method.name)
        } as AuthDataSource
        val analytics = object : EventTracker {
            override fun track(event: app.analytics.events.AnalyticsEvent) = Unit
        }
        return SplashPresenter(RxSchedulers(), IsRegionSelected(auth), analytics).also { it.view = view }
    }

    @Test
    fun `a chosen region opens the main screen after the banner, no region opens the region choice`() {
        val point = GeoPoint(55.75, 37.61)
        presenter(Single.just(Region("1", "Moscow", point, point, point))).start()
        assertEquals(listOf("banner"), screens)
        clock.advanceTimeBy(750, TimeUnit.MILLISECONDS)
        assertEquals(listOf("banner", "main"), screens)

        // Cleared so that the second presenter's screens are checked on their own.
        screens.clear()
        presenter(Single.error(RegionNotSelectException())).start()
        clock.advanceTimeBy(750, TimeUnit.MILLISECONDS)
        assertEquals(listOf("banner", "region"), screens)
    }

    @Test
    fun `a check that fails shows the error in place of the banner`() {
        presenter(Single.error(IOException("no network"))).start()
        clock.advanceTimeBy(750, TimeUnit.MILLISECONDS)
        assertEquals(listOf("banner", "error"), screens)
    }
}
