/*
 * Drives the first start of the real app from the splash through the region screen to the main
 * screen. start() seeds two regions, clears the profile, declines the location request and waits
 * until the region list has bound its second row. The tests then read the region screen, click the
 * second row, or walk the main screen's bottom bar. Waits mix fixed real-time sleeps (idle) with
 * polling (idleUntil), because the app's work crosses real threads and the main looper.
 */
package ru.dalvoza.region.select

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.home.ui.HomeFragment
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * The first start under the real App: the splash, the region screen over the backend replacement's regions, the main screen.
 * Native graphics gives the real-application tests a Robolectric sandbox of their own, so the app's static graph stays
 * out of the other tests' sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectRegionStartTest {

    /**
     * Lazy, so the backend replacement starts only once a test first uses it; stopped after each
     * test.
     */
    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    /**
     * Each step sleeps 100 ms of wall time for background threads, then drains the main looper;
     * idle(20) waits about 2 s.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * First fragment of type T directly in the activity's fragment manager, or null; nested
     * fragments are not searched.
     */
    private inline fun <reified T : Fragment> NavigationActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** This fragment and all the fragments under it. */
        /** Starts the app on a first start; the region screen asks for the location and the user declines. */
    private fun start(): NavigationActivity {
        // Both regions get Moscow's coordinates. The declined test expects "77", the first listed,
        // as the city offered.
        val regions = backend.server.store.table<JsonObject>("regions")
        for ((id, name) in listOf("77" to "Москва", "78" to "Санкт-Петербург")) {
            regions[id] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("latitude", "55.75")
                addProperty("longitude", "37.61")
            }
        }
        // A first start: no region yet.
        AuthComponent.Holder.instance!!.authDomain().saveProfile(null).blockingAwait()
        // setup() runs create, start, resume and visible, so the splash begins at once.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        idle(20)
        // The region screen must have asked for the location by now; otherwise the test fails here
        // with a clear message.
        val request = checkNotNull(shadowOf(activity).lastRequestedPermission) { "no location request" }
        // With the rationale flag set, the app treats the refusal as one it may ask about again,
        // not a permanent one.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        // Delivers the user's decline straight to the activity, as the system dialog would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(20)
        // Position 1 is "Санкт-Петербург"; the tests click that row, so it must be bound before
        // start() returns.
        idleUntil(300, 100) { activity.findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(1) != null }
        return activity
    }

    @Test
    fun `the splash opens the region screen, which lists the regions and offers the default city`() {
        val screen = checkNotNull(start().shown<SelectRegionFragment>()) { "no region screen" }
        // Adapter items are cast to MapArea; the order must match the order the regions were
        // stored.
        assertEquals(listOf("Москва", "Санкт-Петербург"), screen.adapter.items.map { (it as MapArea).name })
        assertEquals("77", screen.regionDelegate.selectedRegionId)
        // The confirmation dialog is looked up by its "confirm_region" tag in the region screen's
        // parent manager.
        assertNotNull(screen.parentFragmentManager.findFragmentByTag("confirm_region"))
    }

    @Test
    fun `choosing a region keeps it and opens the main screen on its home tab`() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.rvRegions)!!
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Polls until the home page appears anywhere under the main screen, not just as its direct
        // child.
        idleUntil(300, 100) { activity.shown<MainFragment>()?.fragmentsUnder()?.any { it is HomeFragment } == true }
        // The chosen region is read back from the auth domain's favorites, proving the choice was
        // saved and not only shown.
        assertEquals("Санкт-Петербург", AuthComponent.Holder.instance!!.authDomain().loadFavorites().blockingGet().name)
        val main = checkNotNull(activity.shown<MainFragment>()) { "no main screen" }
        // The main screen opens on its first tab, the home page.
        assertTrue(main.fragmentsUnder().any { it is HomeFragment })
    }

    @Test
    fun `the bottom bar opens the catalog, cart and profile tabs`() {
        val activity = start()
        activity.findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil(300, 100) { activity.shown<MainFragment>() != null }
        val main = checkNotNull(activity.shown<MainFragment>()) { "no main screen" }
        val bar = main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!
        // Pairs each tab with the screen class it should show; the loop ends on PROFILE, which the
        // stack check below relies on.
        for ((tab, screen) in listOf(CustomerTab.CATALOG_GROUPS to CatalogFragment::class.java, CustomerTab.CART to CartFragment::class.java, CustomerTab.PROFILE to NewProfileFragment::class.java)) {
            bar.onTabClick(tab)
            // isVisible singles out the shown screen among all fragments under the main screen.
            idleUntil(300, 100) { main.fragmentsUnder().any { screen.isInstance(it) && it.isVisible } }
            assertTrue("$tab", main.fragmentsUnder().any { screen.isInstance(it) && it.isVisible })
            // The bar's click must also move the main screen's current tab, not only swap the
            // visible fragment.
            assertEquals(tab, main.getCurrentTab())
        }
        // Each tab keeps its own stack: a screen opened on the profile tab is on top again when the tab comes back.
        val opened = Fragment(R.layout.item_divider)
        // Dispatched on the tab router while PROFILE is current, so the marker lands on the
        // profile tab's stack.
        main.getTabRouter()!!.dispatch(ReplaceScreen(opened.fragmentScreen()))
        idleUntil(300, 100) { opened.isVisible }
        // Switching to the cart hides the marker; switching back must show it again, proving the
        // profile stack was kept.
        bar.onTabClick(CustomerTab.CART)
        idleUntil(300, 100) { !opened.isVisible }
        bar.onTabClick(CustomerTab.PROFILE)
        idleUntil(300, 100) { opened.isVisible }
        assertTrue(opened.isVisible)
        assertEquals(CustomerTab.PROFILE, main.getCurrentTab())
    }
}
