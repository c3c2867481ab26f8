/*
 * Opens a product page the way the running app does it: from the favourites tab, through the app's
 * registered router. The test seeds one product and a starred set for user u1, then starts the app
 * signed in as u1 and picks the favourites tab. It waits until the adapter's list holds the
 * product, clicks that row's view, and waits until a ProductFragment shows the product's name. The
 * controller field is shared with stop(), which must destroy the activity before the backend is
 * stopped.
 */
package ru.dalvoza.presentation.product

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import com.google.gson.JsonParser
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
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.product.FavoritesFragment
import ru.pridano.customer.R

/**
 * The product page as the app opens it: a product tapped on the favourites tab opens through the ProductRouter that
 * CustomerApp registers (ProductRouterImpl), under the real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductRouterTest {
    /**
     * Lazy, so the backend exists only once a test or stop() touches it.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    /** Closes the app's activity (its screens would answer a later test's sign-in) and signs the customer out. */
    @After
    fun stop() {
        // Safe calls skip teardown of the activity when the test failed before it started.
        app?.pause()?.stop()?.destroy()
        // Drains the main looper so that the destroy callbacks finish while the backend is still
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a product tapped on the favourites tab opens its page`() {
        DataShopEndpoints.put(backend.server.store, DataShopEndpoints.PRODUCTS, JsonParser.parseString(
            """{"id":"p1","name":"Кольцо","article":"A-1","price":"10","size_properties":[{"size":"16.0"}],
               "sizes_to_prices":{"16.0":{"price":"10"}}}"""
        ).asJsonObject)
        // p1 is the customer's favourite (the favourites page lists the account's starred products).
        backend.server.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)["u1"] = mutableSetOf("p1")
        // Starts signed in as u1, which matches the starred table's key.
        val main = backend.startToMain("u1").also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.FAVORITES)
        // The adapter's list may hold items other than Product, hence the safe cast.
        idleUntil { main.shown<FavoritesFragment>()?.adapter?.differ?.currentList.orEmpty().any { (it as? Product)?.id == "p1" } }
        val favorites = main.shown<FavoritesFragment>()!!
        // This is the product's position in the adapter list; the click needs that row to be laid
        // out and bound.
        val card = favorites.adapter.differ.currentList!!.indexOfFirst { (it as? Product)?.id == "p1" }
        favorites.requireView().findViewById<RecyclerView>(R.id.rvFavorites)!!.findViewHolderForAdapterPosition(card)!!.itemView.performClick()

        // The test waits for the bound name, not just the fragment, because the product loads
        // after the page appears.
        idleUntil { main.shown<ProductFragment>()?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Кольцо" }
        val page = checkNotNull(main.shown<ProductFragment>()) { "no product page shown" }
        assertEquals("Кольцо", page.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
    }
}
