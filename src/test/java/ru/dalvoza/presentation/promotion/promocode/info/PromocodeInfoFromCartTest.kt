/*
 * Runs the real app from the start screen to the main screen and opens the promo-code info sheet
 * from the cart tab, then the catalog of the promotion's products. The backend is seeded with one
 * product whose promotion carries the code SPRING10, with stock for it, and with user u1. The test
 * switches to the cart tab and reads the Compose semantics tree until SPRING10 is shown. It then
 * clicks the nearest clickable ancestor of the info icon and checks the promotion the sheet
 * receives. nodes() forces a layout before walking the tree, because the cart's rows only exist
 * once the list has been measured.
 */
package ru.dalvoza.presentation.promotion.promocode.info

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
import ru.dalvoza.data.clickText
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.promotion.promocode.info.ui.PromocodeInfoFragment
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * The promo-code sheet under the real App: the cart tab lists the promo codes of its products' promotions (the
 * backend replacement's `api/products/promotions/?id__in=` with the cart's product ids), and a code's info opens
 * the sheet about its promotion.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromocodeInfoFromCartTest {

    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity's lifecycle down in order; each step is skipped when no activity was
        // started.
        app?.pause()?.stop()?.destroy()
        // Lets the main-thread work queued by destroy run before the backend goes away.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Returns the full unmerged semantics tree of the first Compose root under view, or an empty
     * list when no Compose root is found.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        // Depth-first search: the view itself if it is a Compose root, otherwise the first root
        // found among its children in child order.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // Pre-order walk, a node followed by all of its descendants.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Laid out first: the cart's list composes its rows while it is measured.
        return root(view)?.let { root ->
            root.view.run {
                requestLayout()
                // Remeasures at exactly the current width and height, so the pass builds the rows
                // without changing the view's size.
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            // The unmerged tree keeps each Text and ContentDescription on its own node, which lets
            // the lookups below match single strings.
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
        }.orEmpty()
    }

    /**
     * Plain strings of a node's Text property, or an empty list for a node without text.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun `the cart lists its products' promo codes, a code's info opens its promotion's sheet, and its products button the promotion's products`() {
        // One product, p1, whose single promotion pr1 is a 10 percent discount carrying the code
        // SPRING10.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}],
            "promotions":[{"id":"pr1","name":"Spring","description":"All rings","active_until":"2026-12-31",
            "discount":{"type":"PERCENT","value":10},"promotion_code":{"code":"SPRING10","actions":["USE"]}}]}""")
        DataShopEndpoints.setStock(backend.server.store, "p1", "M", 3)
        // User u1, whom startToMain signs in.
        backend.server.store.table<JsonObject>("users")["u1"] = JsonParser.parseString("""{"id":"u1","phone":"79000000001","balance":"0"}""").asJsonObject
        // Kept in the field as well, so the @After tears the activity down even when an assertion
        // fails.
        val app = backend.startToMain("u1").also { app = it }
        // Sets the device cart's delivery options for p1 in size M.
        requireNotNull(AuthComponent.Holder.instance).cartDomain().setDeliveryOptions(true, true, "M", "p1").blockingAwait()

        // Switches tabs the way a tap on the bottom bar would.
        app.main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CART)
        // A lambda, so every call looks the fragments up again and takes the first CartFragment
        // whose view exists.
        val cart = { app.main.fragmentsUnder().filterIsInstance<CartFragment>().firstOrNull { it.view != null } }
        // Waits until some semantics node in the cart shows the code SPRING10.
        idleUntil(500, clock = true) { cart()?.let { nodes(it.requireView()).any { node -> "SPRING10" in node.texts() } } == true }
        // The info icon is found by its content description.
        var info: SemanticsNode? = nodes(cart()!!.requireView())
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("info_icon") }
        // Climbs to the first ancestor that carries a click action, since the icon node may not
        // carry one itself; reaching the root without one ends in a null-pointer failure.
        while (info!!.config.getOrNull(SemanticsActions.OnClick) == null) info = info.parent
        // Invokes the click action directly instead of dispatching a touch.
        info.config[SemanticsActions.OnClick].action!!.invoke()

        // Looks for the sheet under every fragment of the activity, nested ones included.
        val sheets = { app.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }.filterIsInstance<PromocodeInfoFragment>() }
        idleUntil(500, clock = true) { sheets().isNotEmpty() }
        // The sheet receives the promotion as a Parcelable under ARG_PERSONAL_PROMOTION, and its
        // id must be the product's promotion pr1.
        val promotion = sheets().single().requireArguments().getParcelable<PersonalPromotion>("ARG_PERSONAL_PROMOTION")!!
        assertEquals("pr1", promotion.id)

        // The sheet's "Товары акции" opens the catalog of the promotion's products.
        sheets().single().requireView().clickText("Товары акции")
        // The shown catalog's product list, or null until its state is Ready.
        fun products() = (app.main.shown<CatalogFragment>()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState
        idleUntil(500, clock = true) { products().orEmpty().isNotEmpty() }
        // The catalog must list the promotion's one product and nothing else.
        assertEquals(listOf("p1"), products()!!.map { it.productId })
    }
}
