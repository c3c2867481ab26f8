/*
 * Seeds the fake backend with a profile menu group holding one screen item, starts the App to the
 * main screen and opens that item from the profile tab. The test waits for the version text
 * because it fills in after the screen appears. The terms-of-use link is checked through the
 * arguments of the WebPageFragment it opens.
 */
package ru.dalvoza.customer.presentation.profile.about

import android.os.Looper
import android.widget.TextView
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
import ru.dalvoza.common.webpage.source.WebPageSource
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.webpage.WebPageFragment
import ru.pridano.customer.R

/** The about screen as the profile menu opens it, with the version shown and the terms of use it opens, under the real App. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        // Runs the callbacks posted during destroy before the backend is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `about shows the version and opens the terms of use`() {
        // A single navigation group whose one item has type SCREEN and value about; the profile
        // tab is expected to list it by its name.
        backend.server.store.table<JsonObject>("navigation-groups")["g1"] = JsonParser.parseString(
            """{"id":"g1","name":"Профиль","slug":"profile-v3","items":[{"id":"a","name":"О приложении","type":"SCREEN","value":"about"}]}""").asJsonObject
        val main = backend.startToMain().also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        idleUntil { "О приложении" in main.requireView().composeTexts() }
        main.requireView().clickText("О приложении")
        // Waits for the version text, not just the screen, because the view exists before the
        // version is written into it.
        idleUntil { main.shown<AboutFragment>()?.view?.findViewById<TextView>(R.id.tvVersion)?.text?.isNotEmpty() == true }
        val about = checkNotNull(main.shown<AboutFragment>()) { "no about screen" }.requireView()
        assertEquals("Версия 1.13.0 (38542)", about.findViewById<TextView>(R.id.tvVersion)!!.text.toString())

        about.findViewById<TextView>(R.id.tvTermsOfUse)!!.performClick()
        idleUntil { main.shown<WebPageFragment>() != null }
        val page = checkNotNull(main.shown<WebPageFragment>()) { "no terms of use" }
        // The source argument must be a Remote page over a FixedUrl; any other kind fails these
        // casts.
        val url = ((page.requireArguments().getParcelable<WebPageSource>("source") as WebPageSource.Remote).urlSource as WebPageSource.FixedUrl).url
        assertEquals("https://shop.example/help/terms-of-use/", url)
    }
}
