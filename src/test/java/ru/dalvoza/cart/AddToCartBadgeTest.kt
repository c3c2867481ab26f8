/*
 * Seeds the local backend with one category, two sized products with stock, and a profile menu
 * that has a "Войти" entry, then starts the App to its main screen. addToCart walks the catalog
 * tab, the product's add-to-cart dialog, its size and its confirm steps. cartLines switches to the
 * cart tab and reads the Ready state. The test adds a ring as a guest, signs in through the
 * profile entry and adds earrings, checking the bottom bar's cartQuantity and the cart lines after
 * each add. Every wait is an idleUntil with the clock moving.
 */
package ru.dalvoza.cart

import android.os.Looper
import backend.DataShopEndpoints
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
import org.robolectric.shadows.ShadowChoreographer
import ru.dalvoza.auth.ui.NewAuthFragment
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.data.signIn
import ru.dalvoza.navgroup.NavGroup
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment
import ru.dalvoza.presentation.CartComponent
import ru.dalvoza.presentation.CartState
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * "Add to cart" from the catalog tab under the real App, by a guest and then signed in through the profile tab's
 * entry: the bottom bar's cart badge counts each product and the cart tab lists them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddToCartBadgeTest {
    /**
     * Built on first use, so a test that never touches it starts no server.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Null until startToMain returns, so stop can run even if the test failed before the app
     * started.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        // The activity is taken down before the backend stops, and the idle() after it runs the
        // tasks that destroying posts.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `what a guest and then the signed-in customer put into the cart counts on the cart badge and shows in the cart`() {
        // One category with no children; both products point at it through "c0".
        backend.put(DataShopEndpoints.CATEGORIES, """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        // The ring's two sizes carry different prices, 100 and 110, so the dialog's price shows
        // which size was picked.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"r1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "size_properties":[{"size":"16.0"},{"size":"17.0"}],"sizes_to_prices":{"16.0":{"price":"100"},"17.0":{"price":"110"}}}""")
        // Stock per product and size, 3 and 2 here; p2's single size gets 5.
        DataShopEndpoints.setStock(backend.server.store, "r1", "16.0", 3)
        DataShopEndpoints.setStock(backend.server.store, "r1", "17.0", 2)
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Серьги","article":"A-2","price":"200","categories":["c0"],
            "size_properties":[{"size":"1"}],"sizes_to_prices":{"1":{"price":"200"}}}""")
        DataShopEndpoints.setStock(backend.server.store, "p2", "1", 5)
        // A SCREEN entry whose value is "login"; the profile tab shows it to a guest as "Войти".
        backend.server.store.table<JsonObject>("navigation-groups")["1"] = JsonParser.parseString(
            """{"id":"1","name":"Профиль","slug":"profile-v3","items":[{"id":"login","name":"Войти","type":"SCREEN","value":"login"}]}""").asJsonObject
        // Stored in app at once, so teardown can reach the activity even if a later step fails.
        val main = backend.startToMain().also { app = it }.main
        val bar = main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!

        // Leaves the catalog tab showing with the dialog closed, so it can be called again after
        // the sign-in.
        fun addToCart(productId: String, size: String, price: String) {
            bar.onTabClick(CustomerTab.CATALOG_GROUPS)
            // Waits for both seeded products, not just for the Ready state.
            idleUntil(clock = true) { (main.shown<CatalogFragment>()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 2 }
            val catalog = main.shown<CatalogFragment>()!!
            (catalog.viewModel.state.value.state as CatalogState.Ready).productsState.single { it.productId == productId }.cartButton.onClick()
            // Looked up again on every call, because the dialog's view changes and is null once
            // the dialog is dismissed.
            fun dialog() = catalog.childFragmentManager.fragments.filterIsInstance<AddProductToCartDialogFragment>().firstOrNull()?.view
            idleUntil(clock = true) { dialog()?.composeTexts()?.contains(size) == true }
            dialog()!!.clickText(size)
            // The size's price is read again before the dialog takes an add.
            idleUntil(clock = true) { dialog()!!.composeTexts().any { price in it } }
            dialog()!!.clickText("Добавить в корзину")
            // "Продолжить покупки" appears only after the add succeeds, so waiting for it confirms
            // the add.
            idleUntil(clock = true) { dialog()!!.composeTexts().contains("Продолжить покупки") }
            dialog()!!.clickText("Продолжить покупки")
            // Waits until the dialog is gone from the catalog's child manager.
            idleUntil(clock = true) { dialog() == null }
        }
        fun CartFragment.state(): CartState = viewModel<CartComponent>().state.value
        // Waits until the Ready state lists exactly count carts, then returns title and quantity
        // pairs sorted by title, so line order does not matter.
        fun cartLines(count: Int): List<Pair<String, Int>> {
            bar.onTabClick(CustomerTab.CART)
            idleUntil(300, clock = true) { (main.shown<CartFragment>()?.state() as? CartState.Ready)?.availableCarts?.size == count }
            return (main.shown<CartFragment>()!!.state() as CartState.Ready).availableCarts.map { it.base.title to it.counter.count }.sortedBy { it.first }
        }

        // Size "17.0" at its own price of 110, not the product's base price of 100.
        addToCart("r1", "17.0", "110")
        // The badge updates after the dialog closes, so the test waits for it.
        idleUntil(clock = true) { bar.cartQuantity == 1 }
        assertEquals(1, bar.cartQuantity)
        assertEquals(listOf("Кольцо" to 1), cartLines(1))

        // Signed in through the profile tab's entry: the phone, then the code that the server sent. The frames wait
        // meanwhile (the code field's cursor blinks for ever).
        bar.onTabClick(CustomerTab.PROFILE)
        // Null until the profile screen is shown and Ready.
        fun entries() = (main.shown<NewProfileFragment>()?.viewModel<NewProfileViewModel>()?.screenStates?.value as? ScreenState.Ready)?.navigationEntries
        idleUntil(clock = true) { entries().orEmpty().any { it is NavGroup.Present && it.title == "Войти" } }
        ShadowChoreographer.setPaused(true)
        // single() requires exactly one "Войти" entry.
        entries()!!.filterIsInstance<NavGroup.Present>().single { it.title == "Войти" }.onClick()
        idleUntil(clock = true) { main.fragmentsUnder().any { it is NewAuthFragment } }
        // Performs the phone and code exchange on the sheet found above.
        backend.signIn(main.fragmentsUnder().filterIsInstance<NewAuthFragment>().single())
        // The sheet closes itself once the sign-in succeeds.
        idleUntil(clock = true) { main.fragmentsUnder().none { it is NewAuthFragment } }
        // Resumed so the catalog's Compose content draws again for the second add.
        ShadowChoreographer.setPaused(false)

        addToCart("p2", "1", "200")
        // Two, not one: the guest's ring was kept through the sign-in.
        idleUntil(clock = true) { bar.cartQuantity == 2 }
        assertEquals(2, bar.cartQuantity)
        // Both lines have quantity 1, sorted as "Кольцо" then "Серьги".
        assertEquals(listOf("Кольцо" to 1, "Серьги" to 1), cartLines(2))
    }
}
