/*
 * Checks that each kind of profile-menu entry opens the right screen in the running app. tapFirst
 * writes the profile group into the backend's store, starts the app as a guest, switches to the
 * profile tab and waits for the profile view model's menu rows before clicking the first one.
 * opens then waits for the expected fragment under the main fragment. The tests share the lazily
 * started backend and the stored controller, and stop tears both down after each test.
 */
package navigation2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.ScreenTitle
import ru.dalvoza.auth.ui.NewAuthFragment
import ru.dalvoza.common.webpage.source.WebPageSource
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.navgroup.NavGroup
import ru.dalvoza.presentation.NavigationGroupViewModel
import ru.dalvoza.presentation.webpage.WebPageFragment
import ru.dalvoza.shops.ui.ShopsFragment
import ru.dalvoza.ui.CartFragment
import ru.dalvoza.ui.NavigationGroupFragment
import ru.pridano.customer.R

/**
 * The profile tab's menu under the real App: the entries of the backend's navigation group
 * "profile-v3" open their screens through the NavigationGroupHandler that CustomerApp registers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileMenuTest {
    /**
     * Created on first use; stop always reaches it, so the backend is stopped after every test.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set by tapFirst; stays null if a test fails before the app starts.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Tears the activity down in lifecycle order and runs the work this posts before the
        // backend stops.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** A menu entry of [type] with [value] (a screen's name for SCREEN), labelled [name]. */
    private fun entry(name: String, value: String, type: String = "SCREEN", more: String = "") =
        """{"id":"$name","name":"$name","type":"$type","value":"$value"$more}"""

    /** The menu row titled [name], if these rows hold one. */
    private fun List<NavGroup>?.row(name: String) = orEmpty().filterIsInstance<NavGroup.Present>().firstOrNull { it.title == name }

    /** Starts the app as a guest with a profile menu of [entries], opens the profile tab and taps the first entry. */
    private fun tapFirst(vararg entries: String): MainFragment {
        // Overwrites group "1" so that each test's menu holds exactly the entries passed.
        // joinToString's default ", " separator keeps the items a valid JSON array.
        backend.server.store.table<JsonObject>("navigation-groups")["1"] = JsonParser.parseString(
            """{"id":"1","name":"Профиль","slug":"profile-v3","items":[${entries.joinToString()}]}""").asJsonObject
        // startToMain is called with no user, so the app runs as a guest.
        val main = backend.startToMain().also { app = it }.main
        // Switches tabs through the bar's own click handler, as a tap would.
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        // The row to tap is found by the first entry's name, read back out of its JSON.
        val name = JsonParser.parseString(entries.first()).asJsonObject.get("name").asString
        // Yields rows only once the profile's state is Ready; before that it is null, which row
        // treats as no rows.
        fun items() = (main.shown<NewProfileFragment>()?.viewModel<NewProfileViewModel>()?.screenStates?.value as? ScreenState.Ready)?.navigationEntries
        idleUntil { items().row(name) != null }
        // The wait may end without the row, so checkNotNull names the missing entry before
        // onClick.
        checkNotNull(items().row(name)) { "no menu entry $name" }.onClick()
        return main
    }

    /**
     * Waits for a fragment of type T under this main fragment; if the wait ends without one, the
     * message names the expected type.
     */
    private inline fun <reified T : Fragment> MainFragment.opens(): T {
        idleUntil { shown<T>() != null }
        return checkNotNull(shown<T>()) { "no ${T::class.simpleName} shown" }
    }

    /** A screen's entry (here the orders) opens its screen through ReplaceScreen, as most screens' entries do. */
    @Test
    fun `my orders open the orders list`() {
        assertNotNull(tapFirst(entry("Мои заказы", "orders")).opens<OrdersPagerFragment>())
    }

    /** A group entry opens its items in a screen of their own, whose entries open through the same routers. */
    @Test
    fun `a group opens its items, whose orders entry opens the orders list`() {
        // more is pasted inside the entry's object, so it starts with a comma; here it adds one
        // child, an orders entry.
        val main = tapFirst(entry("Покупки", "list", more = ""","children":[${entry("Заказы", "orders")}]"""))
        val group = main.opens<NavigationGroupFragment>()
        // The group screen's title is expected to be the group entry's name.
        val state = group.viewModel<NavigationGroupViewModel>().screenStates.value
        assertEquals("Покупки", state.title)
        state.navGroupItems.row("Заказы")!!.onClick()
        assertNotNull(main.opens<OrdersPagerFragment>())
    }

    /** The shops' entry (as the region's) opens its screen through PopToScreen. */
    @Test
    fun `shops open the shops screen`() {
        assertNotNull(tapFirst(entry("Магазины", "shops")).opens<ShopsFragment>())
    }

    @Test
    fun `login opens the sign-in sheet`() {
        val main = tapFirst(entry("Войти", "login"))
        // Looks anywhere under the main fragment; single also fails if the sheet was added twice.
        idleUntil { main.fragmentsUnder().any { it is NewAuthFragment } }
        assertTrue(main.fragmentsUnder().filterIsInstance<NewAuthFragment>().single().isAdded)
    }

    @Test
    fun `the cart entry switches to the cart tab`() {
        assertNotNull(tapFirst(entry("Корзина", "cart")).opens<CartFragment>())
    }

    @Test
    fun `a link opens in the web page screen with the entry's title`() {
        // The URL is read back from the page's arguments through url, defined at the end of this
        // class.
        val page = tapFirst(entry("Доставка", "https://shop.example/delivery/", type = "LINK")).opens<WebPageFragment>()
        assertEquals("https://shop.example/delivery/", page.url())
        // The title arrives as a TextTitle parcelable under "screen_title".
        assertEquals("Доставка", page.requireArguments().getParcelable<ScreenTitle.TextTitle>("screen_title")!!.title)
    }

    @Test
    fun `an outside link opens in the app that takes it`() {
        // Registers a made-up activity for https VIEW intents, so the package manager has an app
        // to resolve the outside link to.
        val browser = ComponentName("partner.browser", "partner.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        // The value has a leading space and no scheme; the assertion below expects the opened link
        // trimmed and prefixed with https.
        val main = tapFirst(entry("Карта партнёра", " partner.example/card", type = "EXTERNAL"))
        // The first started is the location permission's request of the first start.
        val started = mutableListOf<Intent>()
        // nextStartedActivity returns each started intent once and then null, so generateSequence
        // drains the pending ones into started on every poll until a VIEW intent is among them.
        idleUntil { generateSequence { shadowOf(main.requireActivity()).nextStartedActivity }.toCollection(started).any { it.action == Intent.ACTION_VIEW } }
        // single requires exactly one VIEW intent among all the intents started.
        assertEquals(Uri.parse("https://partner.example/card"), started.single { it.action == Intent.ACTION_VIEW }.data)
    }

    /**
     * The casts expect a remote source with a fixed URL; any other source throws and fails the
     * test.
     */
    private fun WebPageFragment.url() =
        ((requireArguments().getParcelable<WebPageSource>("source") as WebPageSource.Remote).urlSource as WebPageSource.FixedUrl).url
}
