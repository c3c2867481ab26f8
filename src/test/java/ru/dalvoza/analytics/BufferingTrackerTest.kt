/*
 * Checks BufferingTracker over a CompositeTracker of two recording trackers. Events tracked while
 * the switch is off are held. NoTrackEvent(true) turns tracking on, releases the held events in
 * order and lets later ones through, and every inner tracker gets the same sequence. The switch is
 * read from the shared key-value storage, so a tracker built later starts in the stored state.
 */
package ru.dalvoza.analytics

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.analytics.events.AnalyticsEvent
import app.analytics.events.DalvozaViewItem
import app.analytics.events.NoTrackEvent
import app.logging.ConstantTagTree
import app.logging.TreeLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.data.storage.KeyValueStorageImpl
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BufferingTrackerTest {

    /**
     * One storage for every tracker the test builds. This is what lets a second tracker see the
     * switch the first one stored.
     */
    private val storage = KeyValueStorageImpl(
        RuntimeEnvironment.getApplication().getSharedPreferences("analytics", Context.MODE_PRIVATE),
        JsonSerializer()
    )
    private val first = mutableListOf<AnalyticsEvent>()
    private val second = mutableListOf<AnalyticsEvent>()

    /**
     * Each call builds a new tracker over the same storage and recorders, standing in for a
     * restart of the app.
     */
    private fun tracker() = BufferingTracker(
        CompositeTracker(listOf(recorder(first), recorder(second))),
        storage,
        TreeLogger(ConstantTagTree("Analytics"))
    )

    private fun recorder(events: MutableList<AnalyticsEvent>) = object : EventTracker {
        override fun track(event: AnalyticsEvent) {
            events += event
        }
    }

    private fun item(id: String) = DalvozaViewItem(AnalyticsView.PRODUCT, id, ItemType.PRODUCT)

    @Test
    fun eventsReachEveryTrackerOnlyOnceTrackingIsEnabled() {
        val tracker = tracker()

        tracker.track(item("1"))
        assertEquals(emptyList<AnalyticsEvent>(), first)

        tracker.track(NoTrackEvent(true))
        tracker.track(item("2"))

        // Item 1 was held while tracking was off and released when it was enabled, so it arrives
        // ahead of item 2.
        assertEquals(listOf(item("1"), item("2")), first)
        assertEquals(first, second)
    }

    @Test
    fun theSwitchIsStoredAndDisablingHoldsEventsAgain() {
        tracker().track(NoTrackEvent(true))
        // The restarted tracker reads tracking as on from storage, so item 1 passes straight
        // through. Item 2, tracked after NoTrackEvent(false), is held and never reaches the
        // recorders.
        val restarted = tracker()
        restarted.track(item("1"))
        restarted.track(NoTrackEvent(false))
        restarted.track(item("2"))

        assertEquals(listOf(item("1")), first)
    }
}
