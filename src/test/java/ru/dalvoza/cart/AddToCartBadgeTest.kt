package ru.dalvoza.cart

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.texts
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * A ring put into the cart from the catalog tab's card under the real App by a guest (the device keeps the cart):
 * the bottom bar's cart badge counts it and the cart tab lists it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddToCartBadgeTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun click(nodes: List<SemanticsNode>, text: String) {
        var node: SemanticsNode? = nodes.first { text in it.texts() }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun `a guest's ring counts on the cart badge and shows in the cart`() {
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put("shop.products", """{"id":"r1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "size_properties":[{"size":"16.0"},{"size":"17.0"}],"sizes_to_prices":{"16.0":{"price":"100"},"17.0":{"price":"110"}}}""")
        backend.server.store.table<Int>("shop.stock")["r1/16.0"] = 3
        backend.server.store.table<Int>("shop.stock")["r1/17.0"] = 2
        val main = backend.startToMain().also { app = it }.main
        val bar = main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!
        bar.onTabClick(CustomerTab.CATALOG_GROUPS)
        fun catalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        idleUntil(clock = true) { (catalog()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 1 }
        (catalog()!!.viewModel.state.value.state as CatalogState.Ready).productsState.single().cartButton.onClick()
        fun dialog() = main.fragmentsUnder().filterIsInstance<AddProductToCartDialogFragment>().firstOrNull()
        idleUntil(clock = true) { dialog()?.view?.let { view -> composeNodes(view).any { "17.0" in it.texts() } } == true }
        click(composeNodes(dialog()!!.requireView()), "17.0")
        idleUntil(steps = 10, clock = true) { composeNodes(dialog()!!.requireView()).isEmpty() }
        click(composeNodes(dialog()!!.requireView()), "Добавить в корзину")
        idleUntil(clock = true) { bar.cartQuantity == 1 }
        assertEquals(1, bar.cartQuantity)
        bar.onTabClick(CustomerTab.CART)
        idleUntil(clock = true) { main.fragmentsUnder().filterIsInstance<CartFragment>().firstOrNull { it.isVisible }
            ?.view?.let { view -> composeNodes(view).any { "Кольцо" in it.texts() } } == true }
        assertTrue(composeNodes(main.fragmentsUnder().filterIsInstance<CartFragment>().first { it.isVisible }.requireView()).any { "Кольцо" in it.texts() })
    }
}
