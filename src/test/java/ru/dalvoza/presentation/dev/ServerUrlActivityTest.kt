/*
 * Opens the developer ServerUrlActivity against the test backend. The first test checks that a
 * malformed URL is refused and that a second backend's URL becomes the app's server. The second
 * test recreates the activity and expects the same URL fields back. Views are found by walking the
 * decor view tree with all(), and every press goes through tap(), which first moves the main clock
 * on a second. Each test touches backend.server first so the backend exists before the activity,
 * and @After stops it and shuts the second server down.
 */
package ru.dalvoza.presentation.dev

import android.graphics.Color
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil

/**
 * The developer menu, opened as an internal build's profile corner opens it: a URL that is not one is refused, and a
 * second server's URL switches the app to that server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerUrlActivityTest {

    /**
     * Lazy, so it starts only when a test first reads it; reading backend.server at the top of
     * each test forces that.
     */
    private val backend by lazy { AppBackend() }
    /**
     * A separate server made for each test instance; start() in the first test yields the URL the
     * app is switched to.
     */
    private val second = BackendServer.create()

    @After
    fun stop() {
        // The next test's AppBackend points the app at the shared server again.
        backend.stop()
        second.shutdown()
    }

    /**
     * Depth-first list of this view and all its descendants, with the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The screen's buttons take one tap a second (from the device's start too). */
    private fun tap(button: Button) {
        // Advancing the looper clock, not only running queued tasks, is what lets the one-second
        // gate between taps pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
    }

    @Test
    fun `a wrong url is refused and a second server's url switches the app`() {
        backend.server
        val secondUrl = second.start().toString()
        val menu = Robolectric.buildActivity(ServerUrlActivity::class.java, ServerUrlActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication())).setup()
        val views = menu.get().window.decorView.all()
        val field = views.filterIsInstance<EditText>().first()
        // Picked by its label text, because the screen holds other buttons as well.
        val save = views.filterIsInstance<Button>().first { it.text == "Сохранить" }
        // The save button's error notice: the screen's last red text.
        val error = views.filterIsInstance<TextView>().last { it.currentTextColor == Color.rgb(200, 0, 0) }

        field.setText("not a url")
        tap(save)
        // Refused input leaves the menu open and shows the error notice.
        assertTrue(error.isShown)
        assertFalse(menu.get().isFinishing)

        field.setText(secondUrl)
        // The switch registers the device again with a new push token, which Firebase's servers issue: this host has
        // none, so that last step fails (its error is kept here instead of the crash reporter's, which is not merged).
        val errors = mutableListOf<Throwable>()
        // Set before the tap so that errors raised on Rx chains during the switch are collected;
        // the last assertion then checks where they came from.
        RxJavaPlugins.setErrorHandler { errors += it }
        tap(save)
        // The switch completes asynchronously, so this polls until the stored user data reports
        // the second server's URL.
        idleUntil(300, 50) { AuthComponent.Holder.instance!!.authDomain().loadUserData().blockingGet() == secondUrl }
        assertEquals(secondUrl, AuthComponent.Holder.instance!!.authDomain().loadUserData().blockingGet())

        // The app's requests go to the second server now: its regions are the app's. (No screen is started on it: the
        // feature graphs that the App keeps for the JVM would keep its address.)
        second.store.table<JsonObject>("regions")["78"] = JsonParser.parseString(
            """{"id":"78","name":"Санкт-Петербург","latitude":"59.94","longitude":"30.31"}""").asJsonObject
        // Reading favorites through the app's domain returns the region just written into the
        // second server's store, which shows that requests now go there.
        assertEquals(listOf("Санкт-Петербург"), AuthComponent.Holder.instance!!.authDomain().getFavorites().blockingGet().map { it.name })
        // A collected error counts as expected only if some throwable in its cause chain has a
        // stack frame in a com.google.firebase class; an empty list also passes.
        assertTrue(errors.all { error -> generateSequence(error) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith("com.google.firebase") } } })
        menu.pause().stop().destroy()
    }

    @Test
    fun `the menu made again, as on turning the device, shows its url sections again`() {
        backend.server
        val menu = Robolectric.buildActivity(ServerUrlActivity::class.java, ServerUrlActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication())).setup()
        // The texts of every URL field, read before the recreation.
        val urls = menu.get().window.decorView.all().filterIsInstance<EditText>().map { it.text.toString() }

        // recreate() destroys the activity and builds it again, as a configuration change does.
        menu.recreate()
        val views = menu.get().window.decorView.all()
        // Checked as non-empty so that the equality below cannot pass with two empty lists.
        assertTrue(urls.isNotEmpty())
        assertEquals(urls, views.filterIsInstance<EditText>().map { it.text.toString() })
        assertTrue(views.filterIsInstance<Button>().any { it.text == "Сохранить" })
        menu.pause().stop().destroy()
    }
}
