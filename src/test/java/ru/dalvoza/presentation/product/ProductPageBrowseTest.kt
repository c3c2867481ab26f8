/*
 * Drives the real NavigationActivity over AppBackend as a signed-in user. The backend is filled
 * with one category, one product with three images and a single size, stock for that size, one
 * shop holding it and a cash payment option; then the catalog tab opens the product page. From the
 * page the test swipes to the last photo and opens the full-screen preview, opens and leaves the
 * sellers list, and picks up in the shop, ending on the payment screen with a prepared pickup
 * order. Each step waits with idleUntil(clock = true) for the fragment or view it needs.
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
import backend.DataShopEndpoints
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.photo.PreviewPhotoFragment
import ru.dalvoza.presentation.product.seller.SellerListFragment
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment
import ru.dalvoza.presentation.shops.about_new.ui.NewAboutShopFragment
import ru.dalvoza.shops.ShopsFragment
import app.di.shops2.ShopsFeatureComponent
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.pridano.customer.R

/**
 * The product page under the real App over the backend replacement, opened from a card of the catalog tab: its photos
 * swiped and opened full screen, the list of its sellers and shops, and a pickup in a shop that holds the size (the
 * size and the guarantee: ProductPageSizesTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductPageBrowseTest {
    /**
     * Lazy, so the backend starts on first use.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    /** Closes the app, empties the static shops graph's shop list (an earlier test's too); the backend signs out and empties the cart. */
    @After
    fun stop() {
        // Null when the test failed before startToMain, and then nothing is closed.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        clearShops()
        backend.stop()
    }

    /**
     * The shops graph is reached through the static INSTANCE cast to ShopsFeatureComponent;
     * without clearing, its cached list would keep shops from another test.
     */
    private fun clearShops() = (ShopFeatureComponent.INSTANCE as ShopsFeatureComponent).shopProvider.get().clearCache()

    @Test
    fun `the product's photos, sellers and shops open from its page`() {
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"r1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "images":[{"url":"http://localhost/1.png"},{"url":"http://localhost/2.png"},{"url":"http://localhost/3.png"}],
            "size_properties":[{"size":"16.0"}],"sizes_to_prices":{"16.0":{"price":"100"}}}""")
        // Stock is keyed product/size, so r1 has 3 in size 16.0.
        backend.server.store.table<Int>("shop.stock")["r1/16.0"] = 3
        backend.put(DataShopEndpoints.OUTLETS, """{"id":"s1","name":"Арбат","address":"Арбат, 1","region":"77","latitude":55.76,
            "longitude":37.6,"working_time":"10-22","state":"opened","activities":[],"metro":[],"images":[]}""")
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        backend.server.store.table<JsonObject>("users")["u-b1"] = JsonObject().apply {
            addProperty("id", "u-b1"); addProperty("phone", "+70000000061"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // Outlet stock is keyed shop/product/size: shop s1 holds one r1 in size 16.0, and the rest
        // of the test expects s1 to be offered for pickup.
        backend.server.store.table<Int>("shop.outlet-stock")["s1/r1/16.0"] = 1
        // Cleared again before the app starts, so the shop list loads from this backend data.
        clearShops()
        // Signs in as user u-b1 and lands on the main screen; the controller is kept for teardown.
        val main = backend.startToMain("u-b1").also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)
        fun catalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        // Waits until the catalog is Ready with its single product, whose item click then opens
        // the product page.
        idleUntil(clock = true) { (catalog()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 1 }
        (catalog()!!.viewModel.state.value.state as CatalogState.Ready).productsState.single().onItemClick()

        // The photos, one a page: swiped to the last, which a tap opens full screen among the three.
        fun page() = main.shown<ProductFragment>()
        // Measured and laid out by hand to a 1000x240 box on each call, so that view holders exist
        // without a window.
        fun photos() = page()?.view?.findViewById<RecyclerView>(R.id.rvPreview)?.also { it.measure(0, 0); it.layout(0, 0, 1000, 240) }
        idleUntil(clock = true) { photos()?.adapter?.itemCount == 3 }
        // Scrolling to position 2 needs a layout pass before that holder exists, hence the wait
        // that follows.
        photos()!!.scrollToPosition(2)
        idleUntil(clock = true) { photos()!!.findViewHolderForAdapterPosition(2) != null }
        photos()!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil(clock = true) { main.fragmentsUnder().filterIsInstance<PreviewPhotoFragment>().any { it.isResumed } }
        val preview = main.fragmentsUnder().filterIsInstance<PreviewPhotoFragment>().single()
        assertEquals(3, preview.requireView().findViewById<RecyclerView>(R.id.rvPhotos)!!.adapter!!.itemCount)
        // The preview opens at the tapped photo's index, 2 of positions 0 to 2.
        assertEquals(2, preview.requireArguments().getInt(PreviewPhotoFragment.PHOTO_POSITION))
        preview.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // The sellers and shops that hold the size: their row opens the sellers' list, whose back returns to the page.
        val size = { page()?.view?.findViewById<RecyclerView>(R.id.rvSizes)?.also { it.measure(0, 0); it.layout(0, 0, 1000, 200) } }
        // A single size row exists, for 16.0; tapping it picks the size that the sellers count and
        // the pickup depend on.
        idleUntil(clock = true) { size()?.childCount == 1 }
        size()!!.getChildAt(0).findViewById<View>(R.id.tvSize)!!.performClick()
        val sellers = { page()?.view?.findViewById<TextView>(R.id.tvSellersTitle) }
        idleUntil(clock = true) { sellers()?.isShown == true }
        // One shop holds the size, so the count reads 1.
        assertEquals("Продавцы и магазины: 1", sellers()!!.text.toString())
        sellers()!!.performClick()
        idleUntil(clock = true) { main.shown<SellerListFragment>() != null }
        val list = main.shown<SellerListFragment>()!!
        val toolbar = list.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.tActionBar)!!
        assertEquals("Продавцы", toolbar.title.toString())
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<android.widget.ImageButton>().single().performClick()
        // After the toolbar's only image button is pressed, the page must come back and the
        // sellers list must be gone.
        idleUntil(clock = true) { page() != null && main.shown<SellerListFragment>() == null }

        // A pickup in a shop: the shops that can hand the size over open for the choice; the one picked opens the checkout.
        val pickup = page()!!.requireView().findViewById<TextView>(R.id.tvPickupNow)!!
        assertEquals("Забрать в магазине", pickup.text.toString())
        pickup.performClick()
        // The shops screen is built with Compose, so its texts are searched until the list label
        // appears.
        idleUntil(clock = true) { main.shown<ShopsFragment>()?.view?.composeTexts().orEmpty().contains("Список") }
        val shops = main.shown<ShopsFragment>()!!
        shops.requireView().clickText("Список")
        // Waits until shop s1 appears by name in the list.
        idleUntil(500, clock = true) { "Арбат" in shops.requireView().composeTexts() }
        shops.requireView().clickText("Арбат")
        // The shop's sheet is a dialog fragment under the shops screen, so its texts are read from
        // the dialog window's decor view.
        fun sheet() = shops.childFragmentManager.fragments.filterIsInstance<NewAboutShopFragment>().singleOrNull()?.dialog?.window?.decorView
        idleUntil(clock = true) { sheet()?.composeTexts().orEmpty().contains("Заберу здесь") }
        sheet()!!.clickText("Заберу здесь")
        idleUntil(clock = true) { main.shown<SelectPaymentMethodFragment>() != null }
        // The payment screen receives the prepared order as a parcelable argument under
        // prepared_order.
        @Suppress("DEPRECATION")
        val order = main.shown<SelectPaymentMethodFragment>()!!.requireArguments().getParcelable<OrderDelivery>("prepared_order")
        // The order is a pickup from shop s1, and its cart holds r1 in size 16.0.
        assertEquals("s1", (order as OrderDelivery.PickupNowOrder).shopId)
        assertEquals(listOf("r1" to "16.0"), order.cart.products.map { it.product.id to it.sizeQuantity.size })
    }
}
