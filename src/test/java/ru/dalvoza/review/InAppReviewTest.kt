/*
 * Runs the in-app review path in the real app from the profile menu. A user and a profile
 * navigation group with one LINK entry are stored, and startToMain signs that user in and opens
 * the main screen. The profile tab's menu row is clicked through its view model state. The web
 * page's "qa" JavaScript bridge then gets a close event asking for the store review. With no Play
 * Store under Robolectric, the review request is only seen in the PlayCore log; the review and web
 * screens must then be gone, leaving the profile.
 */
package ru.dalvoza.review

import android.os.Looper
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.navgroup.NavGroup
import ru.dalvoza.presentation.webpage.BroadcastEventBridge
import ru.dalvoza.presentation.webpage.WebPageFragment
import ru.dalvoza.review.ui.InAppReviewFragment
import ru.pridano.customer.R

/**
 * The in-app review under the real App: a page that the profile menu opens asks for the store review with its close
 * event, the web page screen gives way to the review screen, which runs the market's review flow and closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppReviewTest {
    /**
     * Lazy: the backend replacement starts only when the test first touches it.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Kept for teardown; null if the test fails before the main screen opens.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        // Drains the main looper after destroy, so queued lifecycle work runs before the backend
        // stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a page's close event that asks for the store review runs the review flow, and the review screen closes`() {
        val store = backend.server.store
        // A fresh id from the store, so the user record cannot collide with other rows.
        val id = store.nextId().toString()
        store.table<JsonObject>("users")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("phone", "+70000000031"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // The "profile-v3" slug ties this group to the profile menu; its one LINK entry opens the
        // feedback page.
        store.table<JsonObject>("navigation-groups")["1"] = JsonParser.parseString(
            """{"id":"1","name":"Профиль","slug":"profile-v3","items":[{"id":"Отзыв","name":"Отзыв","type":"LINK","value":"https://shop.example/feedback/"}]}""").asJsonObject
        // Signs the stored user in and opens the main screen; the controller is kept for teardown.
        val main = backend.startToMain(id).also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        // Reads the menu entry from the view model's Ready state rather than the views; null until
        // that state holds a Present entry titled "Отзыв".
        fun row() = (main.shown<NewProfileFragment>()?.viewModel<NewProfileViewModel>()?.screenStates?.value as? ScreenState.Ready)
            ?.navigationEntries.orEmpty().filterIsInstance<NavGroup.Present>().firstOrNull { it.title == "Отзыв" }
        idleUntil { row() != null }
        // onClick on the entry is what opens the web page screen, as if the row were tapped.
        checkNotNull(row()) { "no menu entry" }.onClick()
        idleUntil { main.shown<WebPageFragment>() != null }
        val page = checkNotNull(main.shown<WebPageFragment>()) { "no web page shown" }

        // The object the page registered under the JavaScript name "qa", cast to the app's bridge
        // so events can be sent without running page script.
        val bridge = shadowOf(page.requireView().findViewById<WebView>(R.id.wvSite)).getJavascriptInterface("qa") as BroadcastEventBridge
        // The page's close event with callStoreReview true is what hands the web screen over to
        // the review screen.
        bridge.onBroadcastEvent("close", """{"callStoreReview":true}""")

        // The review screen asks Google Play for the review flow; this device has no Play Store, so the request fails,
        // which ends the flow, and the screen closes.
        fun flowRequested() = ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg }
        fun reviewShown() = main.fragmentsUnder().any { it is InAppReviewFragment }
        // Both must hold together: the flow was requested and the review screen has already
        // closed.
        idleUntil { flowRequested() && !reviewShown() }
        assertTrue(flowRequested())
        assertFalse(reviewShown())
        assertNull(main.shown<WebPageFragment>())
        assertNotNull(main.shown<NewProfileFragment>())
    }
}
