/*
 * Drives the cart tab to the apply-promo-code screen and checks both outcomes of applying a code
 * against the in-process backend that AppBackend runs. The test first seeds the backend store with
 * a user, that user's session, one product with stock, a payment option and one issued promo code.
 * It then hosts CartTab in a bare activity, waits for CartFragment to reach its Ready state and
 * fires the promo button's callback from that state. A code the backend rejects must leave its
 * error on the form and the device selection empty. An accepted code must close the screen, be
 * selected locally and reach the server's cart record.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.cart2.CartFragmentProvider
import backend.DataShopEndpoints
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.viewModel
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.presentation.CartComponent
import ru.dalvoza.presentation.CartState
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R

/**
 * The apply-promo-code screen under the real App, opened by the cart tab's apply-promo-code button
 * (CartFragment through the registered PromotionRouter): an unknown code gets the backend's error,
 * a code of the backend's store is applied to the customer's cart and the screen goes back to the
 * cart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class ApplyPromoCodeFragmentTest {

    /**
     * Minimal tab host whose tab fragment is whatever CartFragmentProvider in the service locator
     * returns, so the cart is built the way the app builds it; its child fragment manager is where
     * the test later finds both the cart and the promo-code screen.
     */
    class CartTab : TabFlowFragment() {
        override fun createTabFragment(tabName: String): Fragment =
            ServiceLocatorHolder.locator.get(CartFragmentProvider::class.java).getCartFragment()
    }

    private val backend by lazy { AppBackend() }

    /** Signs the customer out and empties the device cart and its codes: the app's data graph outlives this test. */
    @After
    fun stop() = backend.stop()

    @Test
    fun `a code entered from the cart is applied to the customer's cart and an unknown one shows the server's error`() {
        // The app's auth data component must already exist under the Robolectric application;
        // requireNotNull fails the test at once otherwise.
        val data = requireNotNull(AuthComponent.Holder.instance)
        // A fresh id from the store, so this user's row and the cart later kept under the same key
        // do not clash with rows already in the store.
        val userId = backend.server.store.nextId().toString()
        backend.server.store.table<JsonObject>("users")[userId] = JsonObject().apply {
            addProperty("id", userId); addProperty("phone", "+70000000041"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // The session is saved with a token the store itself issued, before any screen starts, so
        // the cart loads for a signed-in customer whose id is userId.
        data.authDomain().saveUserSession(backend.server.store.issueToken(userId), false).blockingAwait()
        // One product, r1, whose only size is 16.0.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"r1","name":"Ring","article":"A-1","price":"100","size_properties":[{"size":"16.0"}]}""")
        // Gives r1 in size 16.0 a stock of 3 in the backend store.
        DataShopEndpoints.setStock(backend.server.store, "r1", "16.0", 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"sber","name":"SberPay","payment_type":{"type":"SBER","action":"SDK"}}""")
        // The only promo code the backend knows: SALE10, issued to this user, so any other code,
        // such as NOPE below, is unknown to it.
        backend.put(DataShopEndpoints.PROMO_CODES, """{"id":"7","owner":"$userId","promotion":"p1","code":"SALE10","state":"ISSUED","name":"Sale"}""")
        // Sets the device cart's delivery options for r1 in size 16.0 before the screen opens.
        data.cartDomain().setDeliveryOptions(false, false, "16.0", "r1").blockingAwait()

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup(), because setup runs onCreate and the views inflated
        // afterwards take the activity's theme.
        controller.get().setTheme(R.style.Theme_585zolotoy)
        val activity = controller.setup().get()
        // A plain container with a fixed id, so the fragment transaction has a view to add the tab
        // into.
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // The "tab" argument set to CART is what the tab flow fragment reads to decide which tab
        // it shows.
        val tab = CartTab().apply { arguments = bundleOf("tab" to "CART") }
        // commitNow attaches the tab synchronously, so its child fragment manager exists before
        // the waits below.
        activity.supportFragmentManager.beginTransaction().add(container.id, tab).commitNow()
        // The cart's apply-promo-code button: the callback that the cart's state hands the button
        // (the fragment's view model is private).
        idleUntil(200, clock = true) { tab.childFragmentManager.fragments.any { it is CartFragment } }
        // single fails if the tab ever holds more than one CartFragment.
        val cartScreen = tab.childFragmentManager.fragments.single { it is CartFragment }
        val viewModel = cartScreen.viewModel<CartComponent>()
        // The promo button's callback is only reachable from a Ready state, so the test waits for
        // it before the cast below.
        idleUntil(200, clock = true) { viewModel.state.value is CartState.Ready }
        (viewModel.state.value as CartState.Ready).promoCodeViewState.onApplyPromoCodeClick()
        // Waits for the new screen's view as well as the fragment, because the form and the button
        // are looked up inside that view.
        idleUntil(200, clock = true) { tab.childFragmentManager.fragments.any { it is ApplyPromoCodeFragment && it.view != null } }
        val screen = tab.childFragmentManager.fragments.filterIsInstance<ApplyPromoCodeFragment>().single()
        val form = screen.requireView().findViewById<ApplyMyPromoCodesView>(R.id.apply_my_promo_codes_view)!!

        // The code goes in through the form's setter (the fragment's showCode), the apply through
        // the screen's debounced apply listener.
        val apply = screen.requireView().findViewById<View>(R.id.tvRetry)!!
        form.setCode("NOPE")
        apply.performClick()
        // The error arrives asynchronously from the backend, so the test polls the form's state
        // rather than asserting right after the click.
        idleUntil(200, clock = true) { form.applyPromoCodeState.errorText != null }
        assertEquals("Promo code NOPE does not exist", form.applyPromoCodeState.errorText)
        // A rejected code must leave nothing selected on the device.
        assertEquals(emptyList<String>(), data.cartDomain().getSelectedPromoCodes())

        // A full second passes before the second click, so the debounced apply listener does not
        // swallow it as a repeat of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        form.setCode("SALE10")
        apply.performClick()
        // Applying an accepted code removes the screen from the tab, which leaves the cart showing
        // again.
        idleUntil(200, clock = true) { tab.childFragmentManager.fragments.none { it is ApplyPromoCodeFragment } }
        // Exactly one fragment may remain under the tab, and it must be the cart.
        assertEquals(listOf(CartFragment::class.java), tab.childFragmentManager.fragments.map { it.javaClass })
        assertEquals(listOf("SALE10"), data.cartDomain().getSelectedPromoCodes())
        // the cart, reloaded for its new code, is kept on the server with it
        val carts = backend.server.store.table<DataShopEndpoints.Cart>(DataShopEndpoints.CARTS)
        // The server's copy is written after the cart reloads, so it is polled; carts[userId]
        // stays null until the cart is first saved.
        idleUntil(200, clock = true) { carts[userId]?.promoCodes == listOf("SALE10") }
        assertEquals(listOf("SALE10"), carts[userId]?.promoCodes)
    }
}
