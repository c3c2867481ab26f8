/*
 * Runs the shop picker (ShopsFragment) inside a TabFlowFragment hosted in a plain
 * AppCompatActivity, reaching it from the cart and from a promotion. The screen is Compose, so
 * nodes() finds each ViewRootForTest under a view, lays it out and walks its unmerged semantics
 * tree; texts() and click() build on that. cartShops seeds a signed-in user, one product with
 * stock, a payment option and outlets, then opens the cart line's shop choice. Teardown destroys
 * the activity, drains the looper and clears the shops graph's cache, which outlives each test.
 */
package ru.dalvoza.shops

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.di.shops2.ShopsFeatureComponent
import backend.DataShopEndpoints
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.PromotionRouter
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.viewModel
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment
import ru.dalvoza.presentation.CartComponent
import app.cart2.CartFragmentProvider
import ru.dalvoza.presentation.CartState
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.presentation.shops.about_new.ui.NewAboutShopFragment
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * The select-shop screen (ShopsPresenter's screen) under the real App, opened where the app opens it through
 * the registered ShopsRouter: the cart's "choose shop" of a line shows the shops that can hand it over, and the
 * one picked on its sheet goes back to the cart, whose checkout opens for that shop (its "today" box keeps the shops
 * that hold the line now); the promotion's shops row shows the promotion's shops, to see, not to choose.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectShopScreenTest {

    /**
     * Its tab root comes from the service locator's CartFragmentProvider, so the cart is built as
     * the app builds it.
     */
    class CartTab : TabFlowFragment() {
        override fun createTabFragment(tabName: String): Fragment =
            ServiceLocatorHolder.locator.get(CartFragmentProvider::class.java).getCartFragment()
    }

    /**
     * Opens promotion "pr-s1", the id the promotion test stores.
     */
    class PromotionTab : TabFlowFragment() {
        override fun createTabFragment(tabName: String): Fragment =
            ServiceLocatorHolder.locator.get(PromotionRouter::class.java).createPromotionFragment("pr-s1")
    }

    /**
     * Lazy: the backend replacement is created only when first used.
     */
    private val backend by lazy { AppBackend() }

    /**
     * Kept for teardown; null if a test fails before host() runs.
     */
    private var app: ActivityController<AppCompatActivity>? = null

    /** Closes the screen, empties the static shops graph's shop list; the backend signs out and empties the cart. */
    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        clearShops()
        backend.stop()
    }

    /**
     * The shop list is cached in a static graph, so it is cleared here and in host() to stop one
     * test's outlets leaking into the next.
     */
    private fun clearShops() = (ShopFeatureComponent.INSTANCE as ShopsFeatureComponent).shopProvider.get().clearCache()

    /**
     * All waits in this class go through the shared helper with the same fixed settings.
     */
    private fun idleUntil(done: () -> Boolean) = idleUntil(500, 20, true, done)

    private fun nodes(view: View): List<SemanticsNode> {
        // Depth-first: a ViewRootForTest is taken as is, a ViewGroup yields the roots in its
        // children, and any other view yields none.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        // Pre-order walk: the node itself, then all descendants.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return roots(view).flatMap { root ->
            root.view.run {
                // A fresh measure and layout at the view's current bounds, so the semantics read
                // below follow the latest state.
                requestLayout()
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            // The unmerged tree keeps each text on its own node, so exact text matches in click()
            // can find it.
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    /**
     * Flattens every node's Text entries to strings; nodes without text add nothing.
     */
    private fun texts(view: View) = nodes(view).flatMap { node -> config(node).map { it.text } }

    private fun config(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty()

    private fun click(view: View, text: String) {
        // The first node whose text equals text exactly; first throws when there is none.
        var clickable: SemanticsNode? = nodes(view).first { node -> config(node).any { it.text == text } }
        // Climbs toward the root until a node carries OnClick, since text often sits in a
        // non-clickable child. Reaching the root without one ends in a NullPointerException.
        while (clickable!!.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        // Invokes the semantics click action directly, with no touch events.
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Every outlet is in region 77 at the same coordinates; only id and name differ.
     */
    private fun outlet(id: String, name: String) = backend.put(DataShopEndpoints.OUTLETS,
        """{"id":"$id","name":"$name","address":"$name, 1","region":"77","latitude":55.76,"longitude":37.6,
            "working_time":"10-22","state":"opened","activities":[],"metro":[],"images":[]}""")

    private fun host(tab: TabFlowFragment): TabFlowFragment {
        clearShops()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { app = it }
        // The theme is set before setup() runs onCreate, so the inflated screens get the app
        // theme.
        controller.get().setTheme(R.style.Theme_585zolotoy)
        val activity = controller.setup().get()
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // commitNow adds the tab synchronously, so its view exists when host() returns.
        activity.supportFragmentManager.beginTransaction().add(container.id, tab).commitNow()
        return tab
    }

    /** The select-shop screen of [tab] once it shows its list (its top bar's list tab). */
    private fun shopsScreen(tab: TabFlowFragment): ShopsFragment {
        // Waits for a ShopsFragment with a view; single() then fails if the tab holds more than
        // one.
        idleUntil { tab.childFragmentManager.fragments.any { it is ShopsFragment && it.view != null } }
        val screen = tab.childFragmentManager.fragments.filterIsInstance<ShopsFragment>().single()
        // The picker opens on another view; its top bar's "Список" label must appear before the
        // list can be chosen.
        idleUntil { "Список" in texts(screen.requireView()) }
        click(screen.requireView(), "Список")
        return screen
    }

    /** A signed-in customer's cart of one ring and the outlets [outlets] (id to name): the line's "choose shop" screen. */
    private fun cartShops(vararg outlets: Pair<String, String>): Pair<TabFlowFragment, ShopsFragment> {
        val data = requireNotNull(AuthComponent.Holder.instance)
        val store = backend.server.store
        store.table<JsonObject>("users")["u-s1"] = JsonObject().apply {
            addProperty("id", "u-s1"); addProperty("phone", "+70000000051"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // A token for u-s1 is saved as the session, so the cart loads as that signed-in user.
        data.authDomain().saveUserSession(store.issueToken("u-s1"), false).blockingAwait()
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"r1","name":"Ring","article":"A-1","price":"100","size_properties":[{"size":"16.0"}]}""")
        // Three pieces of size 16.0 for r1; the outlet-level stock is set separately in the today
        // test.
        DataShopEndpoints.setStock(store, "r1", "16.0", 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        outlets.forEach { (id, name) -> outlet(id, name) }
        // Sets delivery options for product r1, size 16.0, so the cart holds that line.
        data.cartDomain().setDeliveryOptions(false, false, "16.0", "r1").blockingAwait()

        // The "tab" argument names the tab the flow fragment hosts, here CART.
        val tab = host(CartTab().apply { arguments = bundleOf("tab" to "CART") })
        // The line's "choose shop": the callback that the cart's state hands the line (the view model is private).
        idleUntil { tab.childFragmentManager.fragments.any { it is CartFragment } }
        val cart = tab.childFragmentManager.fragments.single { it is CartFragment }
        val viewModel = cart.viewModel<CartComponent>()
        // Waits for a Ready state with at least one cart; the next line expects exactly one.
        idleUntil { (viewModel.state.value as? CartState.Ready)?.availableCarts?.isNotEmpty() == true }
        (viewModel.state.value as CartState.Ready).availableCarts.single().base.onSelectShopForProduct()
        // The callback has already opened the picker in the tab; shopsScreen waits for it and
        // switches it to the list.
        return tab to shopsScreen(tab)
    }

    /**
     * Clicks the shop, then reads the sheet from its dialog window's decorView, since the dialog
     * is not inside the screen's view.
     */
    private fun sheet(screen: ShopsFragment, shop: String): View {
        click(screen.requireView(), shop)
        idleUntil { screen.childFragmentManager.fragments.any { it is NewAboutShopFragment && it.dialog?.window != null } }
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<NewAboutShopFragment>().single().dialog!!.window!!.decorView
        // The sheet must show the shop's name before it counts as loaded.
        idleUntil { texts(sheet).any { shop in it } }
        return sheet
    }

    @Test
    fun `a shop chosen for a cart line goes back to the cart, whose checkout opens for that shop`() {
        val (tab, screen) = cartShops("o-s1" to "Тверская", "o-s2" to "Арбат")
        idleUntil { "Арбат" in texts(screen.requireView()) }
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), "Тверская" in shown && "Арбат" in shown)

        // The shop's sheet, and its "pick here".
        val sheet = sheet(screen, "Тверская")
        idleUntil { "Заберу здесь" in texts(sheet) }
        // Picking a shop returns to the cart, which moves straight on to checkout.
        click(sheet, "Заберу здесь")
        idleUntil { tab.childFragmentManager.fragments.any { it is SelectPaymentMethodFragment } }

        val checkout = tab.childFragmentManager.fragments.filterIsInstance<SelectPaymentMethodFragment>().single()
        @Suppress("DEPRECATION")
        val order = checkout.requireArguments().getParcelable<OrderDelivery>("prepared_order") as OrderDelivery.PickupNowOrder
        // o-s1 is "Тверская", the shop picked on the sheet.
        assertEquals("o-s1", order.shopId)
        assertEquals(listOf("r1"), order.cart.products.map { it.product.id })
    }

    @Test
    fun `the cart's today box keeps the shops that hold the line now`() {
        // Stock is set only at o-s6, one piece, before the outlets exist. Ticking today should
        // then keep "Мясницкая" and drop "Покровка".
        DataShopEndpoints.setOutletStock(backend.server.store, "o-s6", "r1", "16.0", 1)
        val (_, screen) = cartShops("o-s6" to "Мясницкая", "o-s7" to "Покровка")
        idleUntil { "Покровка" in texts(screen.requireView()) }

        // The today box is a plain CheckBox in the view layer, clicked directly rather than
        // through semantics.
        screen.requireView().findViewById<CheckBox>(R.id.cb_today_shops_filter)!!.performClick()
        idleUntil { "Покровка" !in texts(screen.requireView()) }
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), "Мясницкая" in shown && "Покровка" !in shown)
    }

    @Test
    fun `the promotion's shops row shows the promotion's shops`() {
        outlet("o-s3", "Пятницкая")
        outlet("o-s4", "Сретенка")
        outlet("o-s5", "Невский")
        backend.put(DataShopEndpoints.PROMOTIONS,
            """{"id":"pr-s1","name":"Spring","description":"All rings","active_since":"2026-03-01","outlets":["o-s3","o-s4"]}""")

        val tab = host(PromotionTab().apply { arguments = bundleOf("tab" to "HOME") })
        // The promotion must load before its shops row is shown and can be clicked.
        idleUntil { tab.view?.findViewById<View>(R.id.tvInShops)?.isShown == true }
        tab.requireView().findViewById<View>(R.id.tvInShops)!!.performClick()

        val screen = shopsScreen(tab)
        idleUntil { "Сретенка" in texts(screen.requireView()) }
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), "Пятницкая" in shown && "Сретенка" in shown && "Невский" !in shown)
        // Shown, not chosen: a shop's sheet has no "pick here".
        assertFalse("Заберу здесь" in texts(sheet(screen, "Пятницкая")))
    }
}
