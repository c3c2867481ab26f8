/*
 * Drives the whole app from the catalog tab to a product page and checks its sizes, its shop
 * availability, the cart and the guarantee link. The test first seeds the backend store: one
 * category, one product with sizes 16.0 and 17.0, stock for each size, and one outlet that holds
 * only 17.0. It then starts to the main screen and follows catalog tab → catalog view model's
 * Ready state → the product card's click → ProductFragment. Each step waits with idleUntil because
 * every screen loads asynchronously. The activity controller is kept in `app` so that stop() can
 * destroy it before the backend stops.
 */
package ru.dalvoza.presentation.product

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonObject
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
import ru.dalvoza.presentation.product.guarantee.StaticWebPageFragment
import ru.pridano.customer.R

/**
 * The product page under the real App over the backend replacement, opened from a card of the catalog tab: its
 * sizes, one chosen (with the shops that hold it) and put into the cart; the guarantee's page that the company's settings name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductPageSizesTest {
    /**
     * Lazy, so the backend is built the first time the test or stop() uses it.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity through pause, stop and destroy in lifecycle order. The safe calls
        // make this a no-op when the test failed before startToMain set `app`.
        app?.pause()?.stop()?.destroy()
        // Drains the main looper so that the destroy callbacks run while the backend still
        // answers.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `the size chosen on the product page goes into the cart`() {
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"r1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "size_properties":[{"size":"16.0"},{"size":"17.0"}],"sizes_to_prices":{"16.0":{"price":"100"},"17.0":{"price":"110"}}}""")
        // Stock keys are "product/size". There are 3 of 16.0 and 2 of 17.0, so both sizes are
        // offered.
        backend.server.store.table<Int>("shop.stock")["r1/16.0"] = 3
        backend.server.store.table<Int>("shop.stock")["r1/17.0"] = 2
        backend.put("shop.outlets", """{"id":"s1","name":"Арбат","address":"Арбат, 1"}""")
        // Outlet stock keys are "outlet/product/size". Only s1 holds only 17.0, which is why the
        // shops line reads one shop once 17 is chosen.
        backend.server.store.table<Int>("shop.outlet-stock")["s1/r1/17.0"] = 1
        val main = backend.startToMain().also { app = it }.main
        // Written after startToMain, which leaves exactly one company; single() throws on none or
        // several. The page reads these settings later, when it opens.
        backend.server.store.table<JsonObject>("companies").values.single().getAsJsonObject("settings")
            .addProperty("guarantee_link", "http://localhost/guarantee")
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)
        fun catalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        // The catalog is ready once its Ready state holds exactly the one seeded product card.
        idleUntil(clock = true) { (catalog()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 1 }
        (catalog()!!.viewModel.state.value.state as CatalogState.Ready).productsState.single().onItemClick()

        // The visible product page, looked up again on every call because the fragment is created
        // after the card click.
        fun page() = main.fragmentsUnder().filterIsInstance<ProductFragment>().firstOrNull { it.isVisible }
        fun sizes() = page()?.view?.findViewById<RecyclerView>(R.id.rvSizes)
        // Looks only among the RecyclerView's attached children, so a size counts only after
        // layout has bound its row.
        fun cell(size: String) = (0 until (sizes()?.childCount ?: 0)).map { sizes()!!.getChildAt(it).findViewById<TextView>(R.id.tvSize)!! }
            .firstOrNull { it.text == size }
        // A RecyclerView adds no children until it is measured and laid out. Each poll forces a
        // 1000×200 layout until both size rows exist.
        idleUntil(clock = true) { sizes()?.also { it.measure(0, 0); it.layout(0, 0, 1000, 200) }?.childCount == 2 }
        // The backend keys "16.0" and "17.0" are shown without the ".0".
        assertEquals(listOf("16", "17"), (0 until sizes()!!.childCount).map { sizes()!!.getChildAt(it).findViewById<TextView>(R.id.tvSize)!!.text.toString() })
        cell("17")!!.performClick()
        // The presenter holds the backend's key form "17.0", not the displayed "17".
        idleUntil(clock = true) { page()!!.presenter.selectedSize == "17.0" }
        assertEquals("В наличии в 1 магазине", page()!!.requireView().findViewById<TextView>(R.id.tvShops)!!.text.toString())
        // There is no wait after the tap; the cart is checked at the end, after the guarantee
        // step.
        page()!!.requireView().findViewById<View>(R.id.tvAddToCart)!!.performClick()

        page()!!.requireView().findViewById<View>(R.id.tvGuarantee)!!.performClick()
        // The guarantee opens as a child fragment of the product page; single() asserts that
        // exactly one opened.
        val guarantee = page()!!.childFragmentManager.fragments.filterIsInstance<StaticWebPageFragment>().single()
        // The WebView loads the link set on the company's settings above.
        assertEquals("http://localhost/guarantee", shadowOf(guarantee.requireView().findViewById<WebView>(R.id.wvGuarantee)!!).lastLoadedUrl)

        val cart = AuthComponent.Holder.instance!!.cartDomain()
        // The cart fills asynchronously after the add-to-cart tap, so the test polls the cart
        // domain until it is non-empty.
        idleUntil(clock = true) { cart.loadCart().blockingGet().isNotEmpty() }
        // Each cart line becomes its product id and the size that was put in; only r1 at 17.0 is
        // expected.
        assertEquals(listOf("r1" to "17.0"), cart.loadCart().blockingGet().map { it.productId to it.sizeQuantity.size })
    }
}
