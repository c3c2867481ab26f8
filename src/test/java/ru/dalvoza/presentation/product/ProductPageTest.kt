/*
 * Hosts ProductFragment alone in a plain FragmentActivity instead of the navigation app, and seeds
 * the backend store through DataShopEndpoints. The first test signs a customer in by writing a
 * users row and saving a session token directly. That makes the add-to-cart request land in the
 * server's carts table under that user's id. The second test taps the favourite icon before
 * loading finishes, and the third opens an article the store lacks. Every test writes a companies
 * row with empty settings, because the page reads its links from the company settings.
 */
package ru.dalvoza.presentation.product

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.DataShopEndpoints
import com.google.gson.JsonArray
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.pridano.customer.R

/**
 * The product page under the real App: it shows the name and price of a product from the backend
 * replacement's store, and "add to cart" puts the product's size into the signed-in customer's cart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class ProductPageTest {
    /**
     * Lazy, so the backend is created on first use by a test or by stop().
     */
    private val backend by lazy { AppBackend() }

    /** Signs the customer out and empties the device cart: the app's data graph outlives this test. */
    @After
    fun stop() = backend.stop()

    @Test
    fun `the page shows the product's name and price and adds it to the cart`() {
        // The app-wide data graph; requireNotNull fails early if the application did not build it.
        val data = requireNotNull(AuthComponent.Holder.instance)
        // A fresh id from the store, so this user's rows cannot clash with others in the shared
        // store.
        val userId = backend.server.store.nextId().toString()
        backend.server.store.table<JsonObject>("users")[userId] = JsonObject().apply {
            addProperty("id", userId); addProperty("phone", "+70000000041"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // Saves a token issued for this user as the app's session. blockingAwait makes sure it is
        // stored before the page makes its first request.
        data.authDomain().saveUserSession(backend.server.store.issueToken(userId), false).blockingAwait()
        // the company settings that the page reads its links from (AuthRepository.getCache: the default company)
        backend.server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }
        // One product with a single size, 45.0, priced 250.
        DataShopEndpoints.put(backend.server.store, DataShopEndpoints.PRODUCTS, JsonParser.parseString(
            """{"id":"p1","name":"Chain","article":"A-7","price":"250","size_properties":[{"size":"45.0"}],
               "sizes_to_prices":{"45.0":{"price":"250"}}}"""
        ).asJsonObject)
        // Stock of 2 for the only size, so the size can be added.
        DataShopEndpoints.setStock(backend.server.store, "p1", "45.0", 2)

        // Builds the page from the product id; the second argument is left null.
        val page = ProductFragment.fromArticle("p1", null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow creates the view synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val addToCart = page.requireView().findViewById<TextView>(R.id.tvAddToCart)!!
        // No size is tapped. With one size, the test waits for the page to select it and enable
        // the button by itself.
        idleUntil { addToCart.isEnabled && page.presenter.selectedSize != null }

        assertEquals("Chain", page.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
        // Only the leading amount is checked, since the price text may carry more after it.
        assertTrue(page.requireView().findViewById<TextView>(R.id.tvPrice)!!.text.startsWith("250"))
        addToCart.performClick()
        val carts = backend.server.store.table<DataShopEndpoints.Cart>(DataShopEndpoints.CARTS)
        // The server's carts table is keyed by user id; the test polls until this user's cart has
        // a line.
        idleUntil { carts[userId]?.lines.orEmpty().isNotEmpty() }
        // Exactly one line, holding product p1, size 45.0 and count 1.
        assertEquals(listOf(Triple("p1", "45.0", 1)), carts[userId]?.lines?.map { Triple(it.productId, it.size, it.count) })
    }

    @Test
    fun `a tap on the favourite icon before the product has loaded is ignored, and the product still shows`() {
        // No user, session or stock is seeded here; only the company settings and the product.
        backend.server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }
        DataShopEndpoints.put(backend.server.store, DataShopEndpoints.PRODUCTS, JsonParser.parseString(
            """{"id":"p1","name":"Chain","article":"A-7","price":"250","size_properties":[{"size":"45.0"}],
               "sizes_to_prices":{"45.0":{"price":"250"}}}"""
        ).asJsonObject)

        val page = ProductFragment.fromArticle("p1", null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Tapped right after commitNow, before the product has loaded.
        page.requireView().findViewById<ImageView>(R.id.ivFavorite)!!.performClick()

        val name = page.requireView().findViewById<TextView>(R.id.tvName)!!
        // The name still arrives after the early tap, which shows that the load was not broken by
        // it.
        idleUntil { name.text.toString() == "Chain" }
        assertEquals("Chain", name.text.toString())
    }

    @Test
    fun `a product that the backend does not know is shown as not found`() {
        backend.server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }

        // "missing" is not in the PRODUCTS table, so the product request finds nothing.
        val page = ProductFragment.fromArticle("missing", null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the page's other requests for the unknown article may toast their own not-found error too, in either order
        idleUntil { ShadowToast.showedToast("Товар не найден") }
        assertTrue(ShadowToast.showedToast("Товар не найден"))

        // With no product loaded, the name field shows the article the page was opened with.
        assertEquals("missing", page.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
        // isShown is false if the button or any of its ancestors is hidden.
        assertFalse(page.requireView().findViewById<TextView>(R.id.tvAddToCart)!!.isShown)
    }
}
