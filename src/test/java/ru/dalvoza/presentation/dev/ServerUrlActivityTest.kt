package ru.dalvoza.presentation.dev

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import ru.dalvoza.customer.presentation.NavigationActivity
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

    private val backend by lazy { AppBackend() }
    private val second = BackendServer.create()

    @After
    fun stop() {
        // The next test's AppBackend points the app at the shared server again.
        backend.stop()
        second.shutdown()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun `a wrong url is refused and a second server's url switches the app`() {
        backend.server
        val secondUrl = second.start().toString()
        val menu = Robolectric.buildActivity(ServerUrlActivity::class.java, ServerUrlActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication())).setup()
        val views = menu.get().window.decorView.all()
        val field = views.filterIsInstance<EditText>().first()
        val save = views.filterIsInstance<Button>().first { it.text == "Сохранить" }
        // The save button's error notice: the screen's last red text.
        val error = views.filterIsInstance<TextView>().last { it.currentTextColor == Color.rgb(200, 0, 0) }

        field.setText("not a url")
        save.performClick()
        assertTrue(error.isShown)
        assertFalse(menu.get().isFinishing)

        // The buttons take one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        field.setText(secondUrl)
        save.performClick()
        idleUntil(300, 50) { AuthComponent.Holder.instance!!.authDomain().loadUserData().blockingGet() == secondUrl }
        assertEquals(secondUrl, AuthComponent.Holder.instance!!.authDomain().loadUserData().blockingGet())

        // Started again, the app lists the second server's regions.
        second.store.table<JsonObject>("regions")["78"] = JsonParser.parseString(
            """{"id":"78","name":"Санкт-Петербург","latitude":"59.94","longitude":"30.31"}""").asJsonObject
        AuthComponent.Holder.instance!!.authDomain().saveProfile(null).blockingAwait()
        val app = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        idleUntil { shadowOf(app.get()).lastRequestedPermission != null }
        shadowOf(app.get()).lastRequestedPermission?.let { request ->
            app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        idleUntil(300, 50) { app.get().findViewById<RecyclerView>(ru.pridano.customer.R.id.rvRegions)?.adapter?.itemCount == 1 }
        assertEquals(1, app.get().findViewById<RecyclerView>(ru.pridano.customer.R.id.rvRegions)?.adapter?.itemCount)
        app.pause().stop().destroy()
        menu.pause().stop().destroy()
    }
}
