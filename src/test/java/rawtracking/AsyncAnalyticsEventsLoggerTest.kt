/*
 * Feeds events to AsyncAnalyticsEventsLogger and records what reaches its EventTracker2, which
 * here only appends each name and bundle to a list. The logger runs its work on the executor it is
 * given, so the test shuts the executor down and waits for it before reading the list. Both the
 * dropping of the settings event and the parameters of the screen view are checked on that single
 * recorded call.
 */
package rawtracking

import analytics.EventTracker2
import android.app.Application
import android.os.Bundle
import app.analytics.events.NoTrackEvent
import app.analytics.events.ScreenView
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView

/** The app's events reach the raw trackers (Firebase, AppMetrica, AppsFlyer) as named events off the caller's thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsyncAnalyticsEventsLoggerTest {

    @Test
    fun `a screen view is sent as screen_view with its screen, a settings event is not sent`() {
        // Filled on the executor's thread and read only after the executor has terminated.
        val sent = mutableListOf<Pair<String, Bundle>>()
        val executor = Executors.newSingleThreadExecutor()
        val logger = AsyncAnalyticsEventsLogger(object : EventTracker2 {
            override fun trackEvent(eventParameters: Bundle, eventName: String) { sent += eventName to eventParameters }
        }, executor)

        // Expected to produce no call, so sent.single() below also proves that it was dropped.
        logger.track(NoTrackEvent(enabled = false))
        logger.track(ScreenView(AnalyticsView.CART, AnalyticsScreen.CART, itemId = "42"))
        // shutdown lets the queued tracking finish; awaitTermination then waits for it for up to 5
        // s.
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)

        val (name, parameters) = sent.single()
        assertEquals("screen_view", name)
        assertEquals("cart", parameters.getString("screen_name"))
        assertEquals("cart", parameters.getString("view"))
        assertEquals("42", parameters.getString("item_id"))
    }
}
