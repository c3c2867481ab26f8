/*
 * Checks that a size whose stock drops to zero after it was selected is refused when added to the
 * cart. The route is the same as in the sizes test: catalog tab → the single product card →
 * product page. The only size, 17.0, starts with stock 1 and is tapped. The store's stock is then
 * set to 0 before the add-to-cart tap. Because the page had loaded stock 1, the refusal can only
 * come from stock read at the moment of adding. That refusal shows as an alert bottom sheet tagged
 * "not_enough_balance" listing the sold-out message, and the cart stays empty.
 */
package ru.dalvoza.presentation.product

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

/**
 * The product page under the real App: a size sold out on the server after the page showed it is not put into the cart,
 * the warning sheet tells so.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductSizeSoldOutTest {
    /**
     * Lazy, so the backend is created on first use.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Destroys the activity in lifecycle order, and does nothing if startToMain never ran.
        app?.pause()?.stop()?.destroy()
        // Drains the main looper so the destroy work runs before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a size sold out meanwhile shows the warning and stays out of the cart`() {
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"r1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "size_properties":[{"size":"17.0"}],"sizes_to_prices":{"17.0":{"price":"110"}}}""")
        // Stock 1 makes the size available when the page loads.
        backend.server.store.table<Int>("shop.stock")["r1/17.0"] = 1
        val main = backend.startToMain().also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)
        fun catalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        idleUntil(clock = true) { (catalog()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 1 }
        (catalog()!!.viewModel.state.value.state as CatalogState.Ready).productsState.single().onItemClick()

        fun page() = main.fragmentsUnder().filterIsInstance<ProductFragment>().firstOrNull { it.isVisible }
        fun sizes() = page()?.view?.findViewById<RecyclerView>(R.id.rvSizes)
        // Forces measure and layout on each poll so that the RecyclerView binds the single size
        // row.
        idleUntil(clock = true) { sizes()?.also { it.measure(0, 0); it.layout(0, 0, 1000, 200) }?.childCount == 1 }
        // Clicks the whole row view rather than its text.
        sizes()!!.getChildAt(0).performClick()
        idleUntil(clock = true) { page()!!.presenter.selectedSize == "17.0" }
        // Changed directly in the store; nothing tells the page, which still shows the size as
        // available.
        backend.server.store.table<Int>("shop.stock")["r1/17.0"] = 0
        page()!!.requireView().findViewById<TextView>(R.id.tvAddToCart)!!.performClick()

        // The sheet is searched under all of the activity's top-level fragments, and matched by
        // the tag the page gives it.
        fun sheet() = main.requireActivity().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }
            .filterIsInstance<AlertBottomSheetFragment>().firstOrNull { it.tag == "not_enough_balance" }
        idleUntil(clock = true) { sheet()?.view != null }
        // The sheet's list binds rows only after it is measured and laid out.
        val rows = sheet()!!.requireView().findViewById<RecyclerView>(R.id.rvItems)!!.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects the views whose text contains the
        // message, ignoring case; exactly one row must match.
        val texts = ArrayList<View>().also { rows.findViewsWithText(it, "Товара этого размера больше нет в наличии", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, texts.size)
        // The cart domain's cart is still an empty list.
        assertEquals(emptyList<Any>(), AuthComponent.Holder.instance!!.cartDomain().loadCart().blockingGet())
    }
}
