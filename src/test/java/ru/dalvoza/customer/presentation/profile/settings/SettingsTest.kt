/*
 * Drives the real app, backed by the test server, from the profile tab to the settings screen and
 * its SMS subscriptions. One tap on a subscription row must be stored on the server as the user's
 * membership. Server records are written straight into the store's tables before the app starts.
 * The test then polls the main looper until each screen appears, because the app answers on other
 * threads.
 */
package ru.dalvoza.customer.presentation.profile.settings

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.pridano.customer.R

/**
 * The settings as the profile menu opens them (the backend's "profile-v3" entry), and the SMS subscriptions that
 * they open, under the real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * Created on first use, which in the test is the first put.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // app is null if startToMain failed before returning, and the safe calls then skip the
        // activity's teardown.
        app?.pause()?.stop()?.destroy()
        // Runs what the activity's destruction posted before the server store is emptied.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Stores the parsed JSON under the given id in the named table, bypassing the app.
     */
    private fun put(table: String, id: String, json: String) {
        backend.server.store.table<JsonObject>(table)[id] = JsonParser.parseString(json).asJsonObject
    }

    @Test
    fun `the settings' SMS subscriptions are switched on the server`() {
        // The signed-in user the app loads after startToMain("u1").
        put("users", "u1", """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""")
        // The profile menu's group, found by its slug "profile-v3", with one item that opens the
        // settings screen.
        put("navigation-groups", "g1", """{"id":"g1","name":"Профиль","slug":"profile-v3","items":[{"id":"s","name":"Настройки","type":"SCREEN","value":"settings"}]}""")
        // One SMS subscription, so the list has exactly one row, at position 0.
        put("subscriptions", "news", """{"id":"news","type":"SMS","name":"Новости","description":"Раз в неделю"}""")
        val main = backend.startToMain("u1").also { app = it }.main
        // Switches to the profile tab directly on the bottom bar rather than through a tap.
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        // The profile menu is drawn by Compose, so its texts are read from the semantics tree.
        idleUntil { "Настройки" in main.requireView().composeTexts() }
        main.requireView().clickText("Настройки")
        idleUntil { main.shown<SettingsFragment>() != null }
        main.shown<SettingsFragment>()!!.requireView().findViewById<TextView>(R.id.tvSmsSubscriptions)!!.performClick()

        // Looked up anew on each call, because the fragment, list and row may not exist yet. Each
        // missing step yields null.
        fun row() = main.shown<SubscriptionsFragment>()?.view?.findViewById<RecyclerView>(R.id.rvSubscriptions)?.findViewHolderForAdapterPosition(0)?.itemView
        idleUntil { row()?.findViewById<TextView>(R.id.tvSubscriptionName)?.text?.toString() == "Новости" }
        row()!!.performClick()
        val memberships = backend.server.store.table<Boolean>("user-subscriptions")
        // Waits for the app's request to reach the server. The membership is written on another
        // thread.
        idleUntil { memberships.isNotEmpty() }
        // Memberships are keyed as user, type and subscription id joined by slashes. A single tap
        // stored exactly one, switched on.
        assertEquals(mapOf("u1/SMS/news" to true), memberships.toMap())
    }
}
