/*
 * Each test seeds the backend replacement's store and builds a data bundle like the one a push
 * carries. It hands that bundle to a FirebasePushService created by Robolectric, then reads the
 * posted notification from the shadow NotificationManager. The notification's content
 * PendingIntent is unpacked into the intent it would send, and that intent starts
 * NavigationActivity through the shared start helper. The test then polls the visible screen under
 * the main fragment until it shows the expected content. The activity controller is kept in a
 * field so the teardown can destroy it before the backend stops.
 */
package ru.dalvoza.platform.gms.push

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import backend.AnalyticsPlatformEndpoints
import backend.DataShopEndpoints
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.product.ProductFragment
import ru.pridano.customer.R

/**
 * Under the real App (its push graph, over the backend replacement), a push that the messaging service
 * receives is shown as a notification, and tapping it starts the app on the screen that the push names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirebasePushServiceTest {
    /**
     * Created on first use.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set by startOnFirstRun; null if a test fails before reaching it.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity down through its lifecycle in order; the ?. chain skips all of it when
        // app is null.
        app?.pause()?.stop()?.destroy()
        // Drains main-thread work queued by the teardown before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** Starts NavigationActivity with [tap] on a first start: the region is chosen first, then the main screen shows. */
    private fun startOnFirstRun(tap: Intent): MainFragment = backend.startToMain(intent = tap).also { app = it }.main

    @Test
    fun `a received push is shown with its title and text, and tapping it opens the category it names`() {
        // A region with id 77 and its coordinates, for the region choice that a first start passes
        // through.
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        // The two products sit in different categories, c7 and c8. Only r1 is in the category the
        // push names, so a catalog showing just "Ring" shows the push's filter was applied.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"r1","name":"Ring","price":"100","categories":["c7"]}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"h1","name":"Hat","price":"20","categories":["c8"]}""")
        // Awaits saveProfile(null) before the push is received.
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveProfile(null).blockingAwait()
        // The data keys the push carries: a type, the push id 9 that the click record is later
        // keyed by, a title, a body, and the value, here category c7.
        val push = Bundle().apply {
            putString("type", "product_category")
            putString("id", "9")
            putString("title", "Sale")
            putString("body", "Today only")
            putString("value", "c7")
        }

        // setupService runs the service's creation; the message then goes straight to
        // onMessageReceived without any messaging transport.
        Robolectric.setupService(FirebasePushService::class.java).onMessageReceived(RemoteMessage(push))
        // Runs the main-thread work the service queued, so the notification is posted.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Sale", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Today only", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // The tap: the activity that the notification's intent names, on a first start (the region chosen first).
        val tap = shadowOf(notification.contentIntent).savedIntents.single()
        assertEquals(NavigationActivity::class.java.name, tap.component?.className)
        val main = startOnFirstRun(tap)
        // Null until a visible CatalogFragment reaches Ready; after that, its product names in the
        // order shown.
        fun shownProducts() = (main.fragmentsUnder().filterIsInstance<CatalogFragment>().firstOrNull { it.isVisible }
            ?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.map { it.name }
        idleUntil { shownProducts() == listOf("Ring") }

        assertEquals(listOf("Ring"), shownProducts())
        // The tapped push is marked read on the backend (the read-push receivers of the sandbox's earlier Apps, kept in the
        // process-wide LocalBroadcastManager, may mark it too: no count).
        idleUntil { backend.server.store.table<Long>(AnalyticsPlatformEndpoints.CLICKS)["9"] != null }
        assertNotNull(backend.server.store.table<Long>(AnalyticsPlatformEndpoints.CLICKS)["9"])
    }

    @Test
    fun `a link push to the shop's own site opens the app, not the browser, on the product it names`() {
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        // A companies record under a fixed id, holding an empty settings object.
        backend.server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }
        // One product, p1, with a single size and its price; it is the product the pushed link
        // names.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","article":"A-1","price":"10","size_properties":[{"size":"16.0"}],
            "sizes_to_prices":{"16.0":{"price":"10"}}}""")
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveProfile(null).blockingAwait()
        // A link push: it has no body, and its value is the shop's product page for p1.
        val push = Bundle().apply {
            putString("type", "link")
            putString("id", "10")
            putString("title", "New")
            putString("value", "https://shop.example/product/p1")
        }

        Robolectric.setupService(FirebasePushService::class.java).onMessageReceived(RemoteMessage(push))
        shadowOf(Looper.getMainLooper()).idle()

        // The tap's intent names no activity: the manifest's filters choose the app's own for the shop's link.
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntents.single()
        // MATCH_DEFAULT_ONLY matches only activities whose filters include the default category,
        // the same rule an implicit intent meets at launch.
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(NavigationActivity::class.java.name, handler?.activityInfo?.name)
        val main = startOnFirstRun(tap)
        // Null until a visible ProductFragment has its view; after that, the text of its name
        // field.
        fun shownName() = main.fragmentsUnder().filterIsInstance<ProductFragment>().firstOrNull { it.isVisible }
            ?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString()
        idleUntil { shownName() == "Кольцо" }

        assertEquals("Кольцо", shownName())
    }
}
