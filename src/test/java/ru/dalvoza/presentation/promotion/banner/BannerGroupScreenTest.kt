/*
 * Drives the full app's NavigationActivity, signed in through AppBackend.startToMain, by passing
 * links to the main screen's handleDeepLink and waiting with idleUntil for fragments to show. The
 * first test puts a banner group straight into the backend's store and opens it. It checks the
 * group's places and toolbar title, taps its single promotion banner, then switches to another tab
 * and back. The second test opens a promotion by link, waits for its description and follows
 * see-all into the catalogue. It then opens another promotion from an intent extra alone. After
 * each test the activity is torn down, the main looper drained and the backend stopped.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.deeplinks.LegacyPromotionDeepLinkParser
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.pridano.customer.R

/**
 * The promotion screens under the real App, opened by the links the main screen handles (through the
 * PromotionFragmentFactory that CustomerApp registers): a banner group's screen and a promotion's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BannerGroupScreenTest {

    /**
     * Constructed on first access, inside a test body, rather than when the test instance is
     * created.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Kept so stop() can tear the activity down even when an assertion fails midway; it stays null
     * until startToMain has run.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Takes the activity through pause, stop and destroy, then idles the main looper so that
        // queued teardown work runs before the backend stops.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun putPromotion() =
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","name":"Spring","description":"All rings","active_since":"2026-03-01"}""")

    @Test
    fun `the banners link opens the group's titled banner places, and a promotion banner opens the promotion, shown again after another tab`() {
        putPromotion()
        // Writes the group into the store's table under the key spring, which the link's last
        // segment names. The group has one place, top, holding one banner of type PROMOTION whose
        // value pr1 points at the seeded promotion.
        backend.server.store.table<JsonObject>(DataShopEndpoints.BANNER_GROUPS)["spring"] = JsonParser.parseString(
            """{"id":"2","name":"spring","title":"Весна","banners":[{"id":"top","name":"Top","place_type":"single","height":6,"width":12,
               "banners":[{"id":"b1","name":"Кольца","type":"PROMOTION","value":"pr1","image":{"url":"https://img.example/b1.png"}}]}]}"""
        ).asJsonObject
        val app = backend.startToMain("u1").also { app = it }

        app.main.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/banners/spring")))
        // Waits for the group fragment to be shown and for its adapter to hold items, because the
        // places arrive after the fragment appears.
        idleUntil { app.main.shown<BannerGroupFragment>()?.adapter?.items?.isNotEmpty() == true }
        val group = checkNotNull(app.main.shown<BannerGroupFragment>())
        assertEquals(listOf("top"), group.adapter.items.map { (it as BannerPlace).id })
        assertEquals("Весна", group.requireView().findViewById<Toolbar>(R.id.tActionBar)!!.title.toString())

        val places = group.requireView().findViewById<RecyclerView>(R.id.rvBanners)!!
        // The outer list lays out its first place later than the adapter fills, hence the wait for
        // its holder before reaching into its binding.
        idleUntil { places.findViewHolderForAdapterPosition(0) != null }
        val banners = (places.findViewHolderForAdapterPosition(0) as BannerPlaceAdapter.BannerViewHolder).binding.rvBanner
        idleUntil(clock = true) { banners.findViewHolderForAdapterPosition(0) != null }
        // The tapped holder is the only banner, of type PROMOTION, so PromotionFragment is
        // expected next.
        banners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { app.main.shown<PromotionFragment>() != null }
        assertNotNull(app.main.shown<PromotionFragment>())

        // Another tab and back: the promotion shows again over the group.
        val tabs = app.main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!
        // Going to the profile tab must remove the promotion from what is shown, and going back to
        // home must show it again.
        tabs.onTabClick(CustomerTab.PROFILE)
        idleUntil { app.main.shown<PromotionFragment>() == null }
        tabs.onTabClick(CustomerTab.HOME)
        idleUntil { app.main.shown<PromotionFragment>() != null }
        assertNotNull(app.main.shown<PromotionFragment>())
    }

    @Test
    fun `a promotion's link opens the promotion, whose see-all shows its products, and a promotion push's tap opens the promotion`() {
        putPromotion()
        // p1 lists pr1 among its promotions and p2 lists none, so see-all is expected to list p1
        // only.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","promotions":[{"id":"pr1","name":"Spring"}]}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Цепь","price":"200"}""")
        val app = backend.startToMain("u1").also { app = it }

        app.main.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/promotion/pr1")))
        idleUntil { app.main.shown<PromotionFragment>() != null }
        // The link's last path segment reaches the fragment as its promotion_id argument.
        assertEquals("pr1", app.main.shown<PromotionFragment>()!!.requireArguments().getString("promotion_id"))
        val promotion = app.main.shown<PromotionFragment>()!!
        // Waits until the description text appears in the fragment's views, so the promotion has
        // loaded before see-all is tapped.
        idleUntil { ArrayList<View>().also { promotion.requireView().findViewsWithText(it, "All rings", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        promotion.requireView().findViewById<View>(R.id.btnSeeAll)!!.performClick()
        // Returns the catalogue's products only while the shown CatalogFragment's state is Ready;
        // otherwise it returns null, which orEmpty turns into an empty list during the wait.
        fun products() = (app.main.shown<CatalogFragment>()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState
        idleUntil(clock = true) { products().orEmpty().isNotEmpty() }
        assertEquals(listOf("p1"), products()!!.map { it.productId })

        // An intent with no data and only the legacy extra must still open a promotion; pr2 is not
        // in the backend, so only the argument is checked.
        app.main.handleDeepLink(Intent().putExtra(LegacyPromotionDeepLinkParser.EXTRA_PROMOTION_ID, "pr2"))
        idleUntil { app.main.shown<PromotionFragment>()?.requireArguments()?.getString("promotion_id") == "pr2" }
        assertEquals("pr2", app.main.shown<PromotionFragment>()!!.requireArguments().getString("promotion_id"))
    }
}
