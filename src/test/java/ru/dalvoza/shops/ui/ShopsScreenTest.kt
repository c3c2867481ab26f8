/*
 * Each test seeds the app's backend replacement with regions and outlets, boots NavigationActivity
 * and walks it onto the shops list through openShops. It then reads and drives the Compose screens
 * through their semantics trees. nodes lays out a view's Compose root and flattens its semantics
 * tree, texts reads the strings from it, and click fires the nearest OnClick, while idleUntil
 * advances the looper until a condition holds. The shops graph and its location provider are
 * static, so openShops swaps in a fixed device location and empties the shop cache, and the @After
 * step restores and empties them again.
 */
package ru.dalvoza.shops.ui

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import backend.ShopsSearchEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.dalvoza.detail.ui.ShopDetailFragment
import app.di.shops2.ShopsFeatureComponent
import ru.dalvoza.shops.dialogs.info.ui.ShopInfoFragment
import ru.dalvoza.shops.dialogs.sort.ShopSortingBottomSheetFragment
import ru.dalvoza.shops.dialogs.region.RegionCheckBottomSheetFragment
import app.di5.AppComponent2
import geo.GeoPoint
import io.reactivex.Single
import locationdata.LocationWrapper
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.pridano.customer.R

/**
 * The shops screen under the real App, opened the way the app opens it (the shops deep link, through
 * the ShopsRouter that CustomerApp registers), over the backend replacement's outlets: its list, a
 * shop's info dialog, the shop's details screen opened from it (and by the shop link, retried after an error) and the
 * place search that narrows the list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopsScreenTest {

    /**
     * Made on first use, when a test seeds outlets or openShops seeds regions; the teardown stops
     * it.
     */
    private val backend by lazy { AppBackend() }

    /**
     * Kept so the teardown can pause, stop and destroy the activity; it stays null if openShops
     * never built one.
     */
    private var app: ActivityController<NavigationActivity>? = null

    /**
     * The App's device location answers only once the run grants the permission and sets a location: else the store's
     * location request never ends, the screen stays on its loading animation (an infinite transition) and each wait runs its frames without
     * end. The tests give the device a location instead (restored after), as the location tests give it.
     */
    private val location get() = ((ShopFeatureComponent.INSTANCE as ShopsFeatureComponent).locationProvider.component
        .domainComponent as AppComponent2).locationComponent
    /**
     * The app's own provider, saved by openShops and put back in teardown. When it is null, the
     * teardown leaves the provider untouched.
     */
    private var appLocation: javax.inject.Provider<LocationProvider>? = null
    /**
     * Read on each location request, so a test may change it before openShops. The default lies
     * inside the 55.1–56.1 latitude and 36.8–38.3 longitude bounds seeded for region 77.
     */
    private var deviceLocation = GeoPoint(55.75, 37.61)

    /** The app's data graph outlives the test: the screen is closed and its cached shop list goes with it. */
    @After
    fun stop() {
        // The provider goes back before the activity is torn down. idle then runs the destroy work
        // before the cache is emptied and the backend stops.
        appLocation?.let { location.locationProvider = it }
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        clearShops()
        backend.stop()
    }

    /** The shops screen's graph is static (made with the first App of the JVM's tests): its shop list cache is emptied. */
    private fun clearShops() = (ShopFeatureComponent.INSTANCE as ShopsFeatureComponent).shopProvider.get().clearCache()

    /**
     * Returns the semantics nodes of the first Compose root found depth-first under view, or an
     * empty list when there is none.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Laid out first: the list composes its rows while it is measured, and the test's frames don't lay it out.
        return root(view)?.let { root ->
            root.view.run {
                // Measured at its current size with EXACTLY specs, so the layout keeps the view's
                // present bounds.
                requestLayout()
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            // Preorder walk: a parent comes before its children and siblings keep tree order.
            // indexOf on the texts therefore follows tree order, which the sorting test compares.
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
        }.orEmpty()
    }

    /**
     * Empty for nodes without text; one node may hold several strings.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(view: View) = nodes(view).flatMap { it.texts() }

    private fun click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        // Climbs from the node to the nearest node with an OnClick, since a text node often sits
        // inside the clickable row. If the root is passed without finding one, the !! throws.
        while (clickable!!.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The [index]th action of the top bar (after its title): the list/map switch, then the search. */
    private fun topBarAction(shops: ShopsFragment, index: Int): SemanticsNode {
        val all = nodes(shops.requireView())
        val title = all.indexOfFirst { "Магазины" in it.texts() }
        // Nodes up to and including the title are dropped, and only the clickable ones after it
        // are indexed.
        return all.drop(title + 1).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[index]
    }

    /**
     * The address is the name plus ", 1" and the hours are 10-22, which the info and details tests
     * look for. Activities, metro and images are empty.
     */
    private fun outlet(id: String, name: String, region: String, latitude: Double, longitude: Double) =
        backend.put(DataShopEndpoints.OUTLETS, """{"id":"$id","name":"$name","address":"$name, 1","region":"$region",
            "latitude":$latitude,"longitude":$longitude,"working_time":"10-22","state":"opened","activities":[],"metro":[],"images":[]}""")

    /** Starts the app (region Москва chosen on the region screen), opens the shops link and turns the screen to its list. */
    private fun openShops(): ShopsFragment {
        // Region 77 and its bounds are the only region seeded here; the device location is checked
        // against these bounds.
        backend.server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61",
            "data":{"latitude_left_lower":55.1,"longitude_left_lower":36.8,"latitude_right_upper":56.1,"longitude_right_upper":38.3}}""").asJsonObject
        // The result is unused. The call comes before the holder is read, and requireNotNull fails
        // the run if the holder is still unset.
        RuntimeEnvironment.getApplication()
        val data = requireNotNull(AuthComponent.Holder.instance)
        // Empties the static shop cache, so a list from an earlier test does not show.
        clearShops()
        appLocation = location.locationProvider
        // Each request returns deviceLocation as it is at call time. The other members do nothing,
        // so the app's precondition and error hooks have no effect on it.
        location.locationProvider = javax.inject.Provider {
            object : LocationProvider {
                override fun getCurrentLocation(watchdogIntervalMs: Long?) = Single.just(LocationWrapper(deviceLocation))
                override fun setPreconditionsChecker(preconditionsChecker: LocationPermissionChecker) = Unit
                override fun setErrorResolver(resolver: CompositeErrorResolver) = Unit
                override fun resetPreconditionsChecker() = Unit
                override fun resetErrorResolver() = Unit
            }
        }
        // Saves a null profile and blocks until the save completes, before the activity is built.
        data.authDomain().saveProfile(null).blockingAwait()
        // setup takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).also { app = it }.setup().get()
        // Waits for the app's permission request, then answers it as denied with the rationale
        // flag set.
        idleUntil(500, clock = true) { shadowOf(activity).lastRequestedPermission != null }
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        // Waits until the region list's first row is bound, then clicks it.
        idleUntil(500, clock = true) { activity.findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(0) != null }
        activity.findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(500, clock = true) { activity.supportFragmentManager.fragments.any { it is MainFragment } }
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // Opens the shops link through MainFragment, as an incoming link would.
        main.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/shops")))
        // Waits for a ShopsFragment that has a view anywhere under MainFragment.
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopsFragment && it.view != null } }
        val shops = main.fragmentsUnder().filterIsInstance<ShopsFragment>().single()
        // The screen opens on its map: the top bar's first action turns it to the list.
        idleUntil(500, clock = true) { nodes(shops.requireView()).any { "Магазины" in it.texts() } }
        click(topBarAction(shops, 0))
        return shops
    }

    @Test
    fun `the shops screen lists the shops of the chosen region`() {
        // s3 belongs to region 78, not the chosen one.
        outlet("s1", "Тверская", "77", 55.76, 37.60)
        outlet("s2", "Арбат", "77", 55.75, 37.59)
        outlet("s3", "Невский", "78", 59.93, 30.36)

        val shops = openShops()
        // The list loads after the screen opens, so the wait is for a shop name.
        idleUntil(500, clock = true) { "Тверская" in texts(shops.requireView()) }

        val shown = texts(shops.requireView())
        // The message carries every shown text, for reading a failed assertion.
        assertTrue(shown.toString(), "Тверская" in shown && "Арбат" in shown)
        assertTrue(shown.toString(), "Невский" !in shown)
    }

    @Test
    fun `a tap on a shop of the list opens the shop's info`() {
        outlet("s4", "Тверская", "77", 55.76, 37.60)

        val shops = openShops()
        idleUntil(500, clock = true) { "Тверская" in texts(shops.requireView()) }
        // The name's text node lies inside its row, which click climbs to.
        click(nodes(shops.requireView()).first { "Тверская" in it.texts() })
        val main = shops.requireActivity().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // A non-null dialog window means the info dialog is showing. Its texts are read from the
        // window's decor view, which is not under the fragment's view.
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopInfoFragment && it.dialog?.window != null } }

        val info = main.fragmentsUnder().filterIsInstance<ShopInfoFragment>().single()
        idleUntil(500, clock = true) { "Тверская, 1" in texts(info.dialog!!.window!!.decorView) }
        assertTrue("Тверская, 1" in texts(info.dialog!!.window!!.decorView))
    }

    @Test
    fun `a tap on the shop's card in its info opens the shop's details`() {
        outlet("s7", "Пятницкая", "77", 55.74, 37.62)

        val shops = openShops()
        idleUntil(500, clock = true) { "Пятницкая" in texts(shops.requireView()) }
        click(nodes(shops.requireView()).first { "Пятницкая" in it.texts() })
        val main = shops.requireActivity().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopInfoFragment && it.dialog?.window != null } }
        val info = main.fragmentsUnder().filterIsInstance<ShopInfoFragment>().single()
        idleUntil(500, clock = true) { "Пятницкая, 1" in texts(info.dialog!!.window!!.decorView) }
        // Clicks the address line on the info's card.
        click(nodes(info.dialog!!.window!!.decorView).first { "Пятницкая, 1" in it.texts() })
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopDetailFragment && it.view != null } }

        // The details screen loads the shop by its id: its name, address and hours.
        val details = main.fragmentsUnder().filterIsInstance<ShopDetailFragment>().single()
        idleUntil(500, clock = true) { "10-22" in texts(details.requireView()) }
        val shown = texts(details.requireView())
        assertTrue(shown.toString(), "Пятницкая" in shown && "Пятницкая, 1" in shown && "10-22" in shown)

        // The route leads to the shop, not to the device's location.
        val maps = ComponentName("maps.example", "Maps")
        // Registers an activity for geo VIEW intents, so the route click has something to resolve
        // to.
        shadowOf(details.requireContext().packageManager).run {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        click(nodes(details.requireView()).first { details.getString(R.string.shop_make_route) in it.texts() })
        val started = mutableListOf<Intent>()
        idleUntil(500, clock = true) {
            // Drains every started intent into started until nextStartedActivity gives null. This
            // repeats on each wait step, since the route may start later.
            generateSequence { shadowOf(details.requireActivity()).nextStartedActivity }.toCollection(started)
            started.any { it.data?.scheme == "geo" }
        }
        // 55.74,37.62 are the coordinates of s7, while the device sits at 55.75,37.61.
        assertTrue(started.toString(), started.any { it.data.toString().startsWith("geo:55.74,37.62?") })
    }

    @Test
    fun `the list's sorting row opens the sorting sheet, and by distance the nearest shop comes first`() {
        // Дальний is put first and lies about 20 km from the device at 55.75, 37.61; Ближний lies
        // about 130 m from it.
        outlet("s10", "Дальний", "77", 55.90, 37.80)
        outlet("s11", "Ближний", "77", 55.751, 37.611)

        val shops = openShops()
        idleUntil(500, clock = true) { "Ближний" in texts(shops.requireView()) }
        // Before sorting, the list shows Дальний first.
        assertTrue(texts(shops.requireView()).let { it.indexOf("Дальний") < it.indexOf("Ближний") })
        click(nodes(shops.requireView()).first { node -> node.texts().any { it.startsWith("Сортировка") } })
        val main = shops.requireActivity().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopSortingBottomSheetFragment && it.dialog?.window != null } }
        val sheet = main.fragmentsUnder().filterIsInstance<ShopSortingBottomSheetFragment>().single()
        idleUntil(500, clock = true) { "По расстоянию" in texts(sheet.dialog!!.window!!.decorView) }
        click(nodes(sheet.dialog!!.window!!.decorView).first { "По расстоянию" in it.texts() })
        // Waits until both names show with Ближний first. If Дальний is missing, indexOf gives -1
        // and the range is empty, so the wait goes on.
        idleUntil(500, clock = true) { texts(shops.requireView()).let { it.indexOf("Ближний") in 0 until it.indexOf("Дальний") } }

        val shown = texts(shops.requireView())
        assertTrue(shown.toString(), shown.indexOf("Ближний") < shown.indexOf("Дальний"))
    }

    @Test
    fun `the shop's details show an error while the shop can't be loaded, and their retry loads it`() {
        val shops = openShops()
        val main = shops.requireActivity().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The shop link opens the shops tab and the shop's details over it; the backend knows no such outlet yet.
        main.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/shop/s8")))
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is ShopDetailFragment && it.view != null } }
        val details = main.fragmentsUnder().filterIsInstance<ShopDetailFragment>().single()
        // The backend knows no s8, so the details show their retry button.
        idleUntil(500, clock = true) { "Попробовать ещё раз" in texts(details.requireView()) }
        assertTrue(texts(details.requireView()).toString(), "Попробовать ещё раз" in texts(details.requireView()))

        // Added after the failure, so only the retry can load it.
        outlet("s8", "Сретенка", "77", 55.77, 37.63)
        click(nodes(details.requireView()).first { "Попробовать ещё раз" in it.texts() })
        idleUntil(500, clock = true) { "Сретенка, 1" in texts(details.requireView()) }
        val shown = texts(details.requireView())
        // The loaded details show the address and no longer show the retry.
        assertTrue(shown.toString(), "Сретенка, 1" in shown && "Попробовать ещё раз" !in shown)
    }

    @Test
    fun `a place chosen in the search narrows the list to the shops near it`() {
        // Тверская is about 65 m from the place. Арбат is about 1.7 km south and 1 km west of it,
        // roughly 2 km in all.
        outlet("s5", "Тверская", "77", 55.7650, 37.6050)
        outlet("s6", "Арбат", "77", 55.7500, 37.5900)
        // Seeds the place the search will suggest, with its own coordinates.
        DataShopEndpoints.put(backend.server.store, ShopsSearchEndpoints.PLACES, JsonParser.parseString(
            """{"id":"p1","title":"Пушкинская площадь","tags":["metro"],"uri":"place://p1","text":"Москва, Пушкинская площадь",
            "latitude":55.7655,"longitude":37.6055}""").asJsonObject)

        val shops = openShops()
        idleUntil(500, clock = true) { "Арбат" in texts(shops.requireView()) }
        // The top bar's second action opens the search.
        click(topBarAction(shops, 1))
        // The first node with a SetText action is taken as the search field.
        idleUntil(500, clock = true) { nodes(shops.requireView()).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes(shops.requireView()).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Пушк"))
        // Waits for the place to appear among the suggestions.
        idleUntil(500, clock = true) { nodes(shops.requireView()).any { "Пушкинская площадь" in it.texts() } }
        click(nodes(shops.requireView()).first { "Пушкинская площадь" in it.texts() })
        // The list has narrowed once Арбат is gone.
        idleUntil(500, clock = true) { "Арбат" !in texts(shops.requireView()) }

        val shown = texts(shops.requireView())
        assertTrue(shown.toString(), "Тверская" in shown)
        assertEquals(shown.toString(), false, "Арбат" in shown)
    }

    @Test
    fun `a device location outside the chosen region asks for the region`() {
        outlet("s9", "Тверская", "77", 55.76, 37.60)
        // Set before openShops, which reads it on each request; latitude 59.93 is outside the
        // 55.1–56.1 bounds of region 77.
        deviceLocation = GeoPoint(59.93, 30.36)

        // The store reads the location through the shops graph's join (ShopsComponent) and finds it outside Москва's bounds.
        val shops = openShops()
        val main = shops.requireActivity().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The region check sheet opening shows the location was judged outside the region.
        idleUntil(500, clock = true) { main.fragmentsUnder().any { it is RegionCheckBottomSheetFragment } }
        assertTrue(main.fragmentsUnder().toString(), main.fragmentsUnder().any { it is RegionCheckBottomSheetFragment })
    }
}
