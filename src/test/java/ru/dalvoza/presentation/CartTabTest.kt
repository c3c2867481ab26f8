/*
 * The first test seeds the backend replacement's store with a customer, a promotion and its code,
 * a category, two products with stock and a payment option. It then starts the app to its main
 * screen and moves between tabs through the bottom navigation bar. The catalog and the cart are
 * driven through the callbacks in their view models' states. The add-to-cart dialog and the
 * promo-code screen are driven through their views and Compose semantics. Each step waits for the
 * cart state to show the change before asserting on it. The second test renders the size dialog on
 * its own in a ComposeHost, without the app.
 */
package ru.dalvoza.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyMyPromoCodesView
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeFragment
import ru.dalvoza.ui.CartFragment
import ru.dalvoza.ui.SelectSizeDialog
import ru.dalvoza.ui.SelectSizeDialogState
import ru.pridano.design.compose.ComposeHost
import ru.pridano.customer.R

/**
 * The cart tab under the real App over the backend replacement, as a signed-in customer with 50 bonuses uses it:
 * two products added from the catalog's add-to-cart dialog, a quantity raised to the stock, a wrong and a right
 * promo code, the bonuses spent; the cart shows each change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartTabTest {
    /**
     * Created on first use.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Kept for the teardown; null if the test fails before the app starts.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity down through its lifecycle in order; the ?. chain skips all of it when
        // app is null.
        app?.pause()?.stop()?.destroy()
        // Drains main-thread work queued by the teardown before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Collects the semantics nodes of the first Compose root found under the view, over the
     * unmerged tree; the list is empty when there is none.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return root(view)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
    }

    /** Clicks the clickable node that holds [text] in the dialog's window. */
    private fun AddProductToCartDialogFragment.click(text: String) {
        // Waits for a node whose text list holds exactly this string; a partial match does not
        // count.
        idleUntil { nodes(requireView()).any { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        var node: SemanticsNode? = nodes(requireView()).first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // Climbs to the nearest ancestor that has a click action, since the text node may not
        // carry one. If no ancestor has one, the loop ends in a NullPointerException from !!.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs whatever the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The cart screen's state: the view model that CartFragment builds for it. */
    private fun CartFragment.state(): CartState =
        viewModel<CartComponent>().state.value

    @Test
    fun `products added from the catalog, a quantity, promo codes and bonuses show in the cart`() {
        val store = backend.server.store
        // A customer with a balance of 50; these are the bonuses spent at the end.
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","gender":"FEMALE","balance":"50","products":[]}""").asJsonObject
        // A ten-percent promotion pr1, with its code SALE10 issued to u1; of the two products,
        // only p1 lists pr1.
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","name":"Десять","is_active":true,"discount":{"type":"percent","value":10}}""")
        backend.put(DataShopEndpoints.PROMO_CODES, """{"id":"7","owner":"u1","promotion":"pr1","code":"SALE10","state":"ISSUED","name":"Десять"}""")
        // Both products sit in category c0, so the catalog shows exactly these two.
        backend.put(DataShopEndpoints.CATEGORIES, """{"id":"c0","slug":"catalog","name":"Каталог","children":[]}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","article":"A-1","price":"100","categories":["c0"],
            "size_properties":[{"size":"16.0"}],"sizes_to_prices":{"16.0":{"price":"100"}},"promotions":[{"id":"pr1"}]}""")
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p2","name":"Серьги","article":"A-2","price":"200","categories":["c0"],
            "size_properties":[{"size":"1"}],"sizes_to_prices":{"1":{"price":"200"}}}""")
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        // A stock of 2 for p1 in size 16.0 caps its quantity at 2; p2 has 5.
        DataShopEndpoints.setStock(store, "p1", "16.0", 2)
        DataShopEndpoints.setStock(store, "p2", "1", 5)
        val main = backend.startToMain("u1").also { app = it }.main
        // The bottom navigation bar, whose tab clicks switch the main screen's tabs.
        val bar = main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!

        // The cart is opened empty first: its screen then follows the lines added on the catalog tab.
        bar.onTabClick(CustomerTab.CART)
        idleUntil(300) { main.shown<CartFragment>()?.state() is CartState.Empty }
        bar.onTabClick(CustomerTab.CATALOG_GROUPS)
        // Waits for the catalog to be Ready with both products.
        idleUntil(300) { (main.shown<CatalogFragment>()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 2 }
        val catalog = main.shown<CatalogFragment>()!!
        // Index 0 adds p1 in size 16.0 and index 1 adds p2 in size 1; the productId is built as
        // "p" followed by index + 1.
        for ((index, size) in listOf("16.0", "1").withIndex()) {
            (catalog.viewModel.state.value.state as CatalogState.Ready).productsState.single { it.productId == "p${index + 1}" }.cartButton.onClick()
            idleUntil { catalog.childFragmentManager.fragments.any { it is AddProductToCartDialogFragment && it.view != null } }
            val dialog = catalog.childFragmentManager.fragments.filterIsInstance<AddProductToCartDialogFragment>().single()
            dialog.click(size)
            dialog.click("Добавить в корзину")
            // The first dialog closes back to the catalog. The second leads on to the cart, which
            // the wait after the loop expects to see.
            if (index == 0) dialog.click("Продолжить покупки") else dialog.click("Перейти в корзину")
            // The dialog must be gone before the next product's dialog is looked up, or single()
            // could find two.
            idleUntil { dialog.view == null }
        }
        idleUntil(300) { (main.shown<CartFragment>()?.state() as? CartState.Ready)?.availableCarts?.size == 2 }
        val cart = main.shown<CartFragment>()!!
        fun ready() = cart.state() as CartState.Ready
        // The titles are sorted because the order of cart lines is not asserted.
        assertEquals(listOf("Кольцо", "Серьги"), ready().availableCarts.map { it.base.title }.sorted())
        // 100 + 200 = 300.
        assertEquals("300 ₽", ready().summaryViewModel.total)
        assertEquals("Оформить заказ", ready().summaryViewModel.subtitle)

        // Two rings are all the stock: + is off then.
        ready().availableCarts.single { it.id == "p1" }.counter.onPlusClick()
        // Waits for the raised count, 2, before reading the button's state.
        idleUntil(300) { (cart.state() as? CartState.Ready)?.availableCarts?.single { it.id == "p1" }?.counter?.count == 2 }
        assertFalse(ready().availableCarts.single { it.id == "p1" }.counter.plusEnabled)
        // 2 × 100 + 200 = 400.
        assertEquals("400 ₽", ready().summaryViewModel.total)

        // The customer's code shows on the cart; a wrong one typed in is refused, the right one applied.
        assertEquals(listOf("SALE10" to false), ready().promoCodeViewState.promoCodes.map { it.code to it.isApplied })
        ready().promoCodeViewState.onApplyPromoCodeClick()
        idleUntil(300) { main.shown<ApplyPromoCodeFragment>()?.view != null }
        val screen = main.shown<ApplyPromoCodeFragment>()!!
        val form = screen.requireView().findViewById<ApplyMyPromoCodesView>(R.id.apply_my_promo_codes_view)!!
        // Waits until the form sees a signed-in customer before any code is typed.
        idleUntil { form.applyPromoCodeState.isAuth }
        assertTrue("a signed-in customer is not asked to sign in", form.applyPromoCodeState.isAuth)
        form.setCode("NOPE")
        // tvRetry submits the code typed into the form.
        screen.requireView().findViewById<View>(R.id.tvRetry)!!.performClick()
        idleUntil(200, clock = true) { form.applyPromoCodeState.errorText != null }
        assertEquals("Promo code NOPE does not exist", form.applyPromoCodeState.errorText)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        form.setCode("SALE10")
        screen.requireView().findViewById<View>(R.id.tvRetry)!!.performClick()
        // Waits until the cart is shown again with its single code applied.
        idleUntil(300) { (main.shown<CartFragment>()?.state() as? CartState.Ready)?.promoCodeViewState?.promoCodes?.singleOrNull()?.isApplied == true }
        // The asserted figures agree with ten percent: 400 − 40 = 360 for the total, while the p1
        // line shows 20 off its own 2 × 100.
        assertEquals("360 ₽", ready().summaryViewModel.total)
        assertEquals("−20 ₽ с промокодом SALE10", ready().availableCarts.single { it.id == "p1" }.base.promocode)

        // The bonuses: the cart offers the customer's 50 and takes them off once switched on.
        assertEquals("50", ready().spendBonusesState.amount)
        ready().spendBonusesState.onCheckedChange(true)
        idleUntil(300) { (cart.state() as? CartState.Ready)?.spendBonusesState?.isChecked == true }
        // 360 − 50 = 310, so all 50 bonuses come off.
        assertEquals("310 ₽", ready().summaryViewModel.total)
    }

    @Test
    fun `the size dialog shows the sizes in its sheet and a tapped size is chosen`() {
        // Records each size the dialog reports as selected.
        val chosen = mutableListOf<String>()
        val host = ComposeHost {
            // The dialog gets 16.0 as the current size and 16.0 and 17.0 as the options;
            // dismissing it does nothing here.
            SelectSizeDialog(SelectSizeDialogState("16.0", listOf("16.0", "17.0"), onSelectSize = { chosen += it }, onDismissBottomSheet = {}))
        }
        host.tap("17.0")
        // Exactly one callback, carrying the tapped size.
        assertEquals(listOf("17.0"), chosen)
    }
}
