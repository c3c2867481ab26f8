package ru.dalvoza.analytics

import android.os.Looper
import android.provider.Settings
import app.analytics.events.NoTrackEvent
import app.analytics.events.ScreenView
import io.appmetrica.analytics.AppMetrica
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.data.AppBackend
import trackers.AnalyticsTrackerHolder

/**
 * The app's trackers as CustomerApp joins them (its session tracker over the raw trackers): once tracking is switched
 * on, a screen view is kept in the app's own event store, and AppMetrica, which takes only sign-in events, gets none.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox (GAPS: tests that run the real application)
class AppTrackersTest {
    private val backend by lazy { AppBackend() }

    /** Switches tracking off again: the switch is kept in the app's storage. */
    @After
    fun stop() {
        AnalyticsTrackerHolder.analyticsTracker.track(NoTrackEvent(false))
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `a screen view reaches the app's own event store and not AppMetrica`() {
        // A device has an id: the analytics configuration waits on the device's registration.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        backend.server
        val reported = AppMetrica.reportedEvents.toList()
        val tracker = AnalyticsTrackerHolder.analyticsTracker
        // The own store's sender listens once its configuration has come (what comes before is not kept).
        val sender = DalvozaAnalytics.sender
        idleUntil { sender.eventPublisher.hasObservers() }

        tracker.track(NoTrackEvent(true))
        tracker.track(ScreenView(AnalyticsView.CART, AnalyticsScreen.CART, itemId = "42"))
        val store = DalvozaAnalytics.component.analyticsDataSource
        fun stored() = store.loadEventsBatch(100).subscribeOn(Schedulers.io()).blockingGet()
            .filter { it.name == "qa_screen_view" && it.parametersJson.contains("\"42\"") }
        // The sender writes what it gathered at most every five seconds (the configuration's write buffer).
        idleUntil { stored().isNotEmpty() }

        assertEquals(1, stored().size)
        assertEquals(reported, AppMetrica.reportedEvents.toList())
    }
}
