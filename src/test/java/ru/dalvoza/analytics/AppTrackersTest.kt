/*
 * Drives the whole app to its main screen under Robolectric and checks where one screen view ends
 * up. The shared backend replacement is started first, AppMetrica's reported events are copied,
 * tracking is switched off through the holder's tracker, and the test waits until the own store's
 * sender subscribes to its event publisher. The region is then chosen on the real region screen,
 * the screen view is tracked, and the app's own store is polled until the event is written.
 * AppMetrica's list must be unchanged at the end. Tracking is switched off again after the test
 * because that switch is kept in storage and outlives the test.
 */
package ru.dalvoza.analytics

import android.Manifest
import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.analytics.events.NoTrackEvent
import app.analytics.events.ScreenView
import io.appmetrica.analytics.AppMetrica
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.pridano.customer.R
import trackers.AnalyticsTrackerHolder

/**
 * The app's trackers as CustomerApp joins them (its session tracker over the raw trackers): once the main screen's
 * start has enabled analytics (its EnableAnalytics step, RefreshDeviceIdentifiers), a screen view is kept in the app's
 * own event store, and AppMetrica, which takes only sign-in events, gets none.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class AppTrackersTest {
    /**
     * Built on first read. The test's first step reads its server, so the backend is running
     * before the app starts, and stop() reads it again to shut it down.
     */
    private val backend by lazy { AppBackend() }

    /** Switches tracking off again: the switch is kept in the app's storage. */
    @After
    fun stop() {
        AnalyticsTrackerHolder.analyticsTracker.track(NoTrackEvent(false))
        backend.stop()
    }

    @Test
    fun `a screen view reaches the app's own event store and not AppMetrica`() {
        backend.server
        // A copy of what AppMetrica has reported so far, taken before anything is tracked. The
        // last assertion compares against it, so any event reported during the test fails it.
        val reported = AppMetrica.reportedEvents.toList()
        val tracker = AnalyticsTrackerHolder.analyticsTracker
        // Tracking off, as on a first start: the switch is kept in the storage that the sandbox's Apps share.
        tracker.track(NoTrackEvent(false))
        // The own store's sender listens once its configuration has come (what comes before is not kept). It is
        // built once for the sandbox, by the first App that tracks, and writes to that App's store.
        val sender = DalvozaAnalytics.sender
        // Polls until the publisher has a subscriber, since events tracked before that would not
        // reach the store. The assertion after the poll stops the test here rather than later, on
        // a store that never fills.
        idleUntil(300, 50) { sender.eventPublisher.hasObservers() }
        assertTrue("the own store's sender does not listen", sender.eventPublisher.hasObservers())

        // The app's start up to the main screen (a first start: no region yet, the region chosen on the region screen).
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        // Saves a null profile and blocks until that completes, so the activity starts without a
        // saved profile. requireNotNull fails at once if the auth component holder has no instance
        // yet.
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveProfile(null).blockingAwait()
        // setup() takes the activity through create, start, resume and visible, which begins the
        // app's start flow.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        idleUntil(300, 50) { shadowOf(activity.get()).lastRequestedPermission != null }
        // The location request is answered as denied, with the rationale flag set for fine
        // location, so the start goes on to the region list. If no request was made, this block is
        // skipped.
        shadowOf(activity.get()).lastRequestedPermission?.let { request ->
            shadowOf(activity.get().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            activity.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        idleUntil(300, 50) { activity.get().findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(0) != null }
        activity.get().findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The main fragment being present marks the end of the start. The class comment places the
        // enabling of analytics there, so the screen view is tracked only after this.
        idleUntil(300, 50) { activity.get().supportFragmentManager.fragments.any { it is MainFragment } }
        // itemId "42" is the marker the filter below looks for in the stored parameters. It keeps
        // this event apart from screen views left by earlier tests.
        tracker.track(ScreenView(AnalyticsView.CART, AnalyticsScreen.CART, itemId = "42"))
        val store = DalvozaAnalytics.component.analyticsDataSource
        // Earlier tests' events may be stored too (nothing uploads them here): all are read.
        fun stored() = store.loadEventsBatch(Int.MAX_VALUE).subscribeOn(Schedulers.io()).blockingGet()
            .filter { it.name == "qa_screen_view" && it.parametersJson.contains("\"42\"") }
        // The sender writes what it gathered at most every five seconds (the configuration's write buffer).
        idleUntil(300, 50) { stored().isNotEmpty() }

        // Exactly one match is required: a missing write or a duplicate both fail.
        assertEquals(1, stored().size)
        assertEquals(reported, AppMetrica.reportedEvents.toList())
        activity.pause().stop().destroy()
    }
}
