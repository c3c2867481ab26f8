/*
 * Opens the payment-method screen the way the cart does, by asking the service locator for the
 * registered OrderRouter. The screen is added to a bare FragmentActivity that supplies a router.
 * checkout() seeds a user, a stocked product and a cash option on the AppBackend, signs in through
 * the app's AuthComponent, fills and validates the device cart, and waits for the screen. The
 * tests then drive the Ready state's callbacks and read the backend's orders table. Frames stay
 * paused during a test and resume in stop(), so all progress comes from idle() stepping the
 * looper.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.os.Looper
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryType2
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import delivery2.DeliveryAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.order.Address
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.changeaddress.ui.DeliveryAddressResult
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import androidx.fragment.app.FragmentActivity
import app.navigation.DefaultRouter
import app.navigation.RouterProvider
import locator.ServiceLocatorHolder
import ru.dalvoza.OrderRouter
import app.model.address.Address as AddressDetails

/**
 * The cart's checkout under the real App, over the backend replacement: the payment-method screen opened
 * through the OrderRouter that CustomerApp registers (as the cart tab's checkout opens it), and the order
 * placed there is in the backend's orders.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutTest {
    private val backend by lazy { AppBackend() }

    /**
     * Kept so stop() can take the activity through pause, stop and destroy; null when checkout()
     * never ran.
     */
    private var host: ActivityController<Host>? = null

    /**
     * Signs the customer out and empties the device cart: the app's data graph outlives this test. Then the screen
     * is closed and the frames run again: Compose's UI dispatcher, one for the sandbox, waits for each frame that it
     * asked for, and one asked for while the frames were paused would be dropped with this test's looper, leaving
     * the screens of later tests in the sandbox without frames.
     */
    @After
    fun stop() {
        backend.stop()
        host?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        idle(1)
    }

    /**
     * A tenth of a second of frames at a time, with the frames paused (as NewAuthSignInTest): an endless animation of
     * a screen left by an earlier test in the shared sandbox keeps the looper from ever being idle.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        // Advances the looper clock by 100 ms and runs only what falls due, so a task that keeps
        // reposting cannot hold the loop; idle(20) is about two seconds of both real and looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * A signed-in customer with two rings in the cart: the cart's checkout (the registered OrderRouter's screen
     * for the validated cart, as the cart tab's button opens it, or as its pick-up-now button does for [shopId])
     * shows the payment-method screen.
     */
    private fun checkout(shopId: String? = null): SelectPaymentMethodFragment {
        // Frames are paused before anything the screen schedules, and they stay paused until
        // stop().
        ShadowChoreographer.setPaused(true)
        val store = backend.server.store
        // This user record supplies the owner and the recipient name asserted on the placed order.
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}]}""")
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        val data = requireNotNull(AuthComponent.Holder.instance)
        // Saving a null profile first drops any profile an earlier test left in the shared data
        // graph.
        data.authDomain().saveProfile(null).blockingAwait()
        data.authDomain().saveUserSession(store.issueToken("u1"), false).blockingAwait()
        val cartService = data.cartDomain()
        // Two calls put two rings in the cart, within the stock of 3.
        repeat(2) { cartService.setDeliveryOptions(true, true, "M", "p1").blockingAwait() }
        // Validated on the server with every flag on and no promo codes, the form the router
        // takes.
        val cart = cartService.validateCart(cartService.getCartProducts(true, true, true).blockingGet(), emptyList<String>(), true).blockingGet()

        // Opened as the cart tab opens it: the registered OrderRouter's screen on the tab's router.
        val host = Robolectric.buildActivity(Host::class.java).setup().also { this.host = it }.get()
        val router = ServiceLocatorHolder.locator.get(OrderRouter::class.java)
        // A shop id selects the pick-up-now entry for that shop with no extra items; without one
        // the default checkout is built. Either way the result must be a
        // SelectPaymentMethodFragment, or the cast fails.
        val screen = (shopId?.let { router.newSelectPaymentMethod(cart, it, emptyList()) } ?: router.newSelectPaymentMethodDefault(cart)) as SelectPaymentMethodFragment
        // commitNow attaches the screen synchronously, so its view model exists before idle(20)
        // lets it load.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle(20)
        return screen
    }

    /** A tab's host: the screens it opens go to its router. */
    class Host : FragmentActivity(), RouterProvider {
        /**
         * One router per activity, returned to every screen that asks the host for it.
         */
        private val router = DefaultRouter()
        override fun getRouter2() = router
    }

    /**
     * Throws ClassCastException whenever the state is not Ready, so each call also asserts that
     * state.
     */
    private fun SelectPaymentMethodFragment.ready() = viewModel.state.value as PaymentState.Ready

    @Test
    fun `the cart's checkout places the order with the chosen payment option`() {
        val screen = checkout()
        assertEquals(listOf("Ring"), screen.ready().productItems.map { it.title })

        // Courier delivery to an address chosen on the change-address screen, which hands it back to the screen.
        screen.ready().updateSelectedTabs(DeliveryMode.StandardMode)
        idle(5)
        ChangeAddressFragment.deliveryAddressResult.setResult(screen, DeliveryAddressResult(
            DeliveryAddressResult.Result.OnDeliveryAddress(DeliveryAddress(Address("Tverskaya 1"), AddressDetails("5", "1", "2", "")), null)))
        idle(5)
        screen.ready().onPaymentMethodSelected(screen.ready().paymentMethods.single { it.id == "cash" })
        idle(5)
        screen.ready().onApplyOrderClick()
        val orders = backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS)
        // Polls at most 150 times and idles a tenth of a second only while no order exists: it
        // waits up to about fifteen seconds and stops advancing once the order lands.
        repeat(150) { if (orders.isEmpty()) idle(1) }

        val order = backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS).values.single()
        assertEquals("u1", order.get("owner").asString)
        assertEquals("DELIVERY", order.get("delivery_type").asString)
        assertEquals("Tverskaya 1", order.get("address").asString)
        assertEquals("Anna Ivanova", order.get("recipient_name").asString)
        // The two units may be one line with count 2 or two lines; summing the counts accepts
        // either form.
        assertEquals(2, order.getAsJsonArray("items").sumOf { it.asJsonObject.get("count").asInt })
    }

    @Test
    fun `paying with no payment option chosen shows the payment error and places no order`() {
        val screen = checkout()
        assertFalse(screen.ready().isSelectPaymentErrorVisible)

        // Applying with no option chosen must only raise the error flag; idle(10) gives a second
        // for any order request to reach the backend.
        screen.ready().onApplyOrderClick()
        idle(10)

        assertTrue(screen.ready().isSelectPaymentErrorVisible)
        assertTrue(backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS).isEmpty())
        // Choosing one takes the error away.
        screen.ready().onPaymentMethodSelected(screen.ready().paymentMethods.first())
        idle(5)
        assertFalse(screen.ready().isSelectPaymentErrorVisible)
    }

    @Test
    fun `pickup in a shop that holds the cart offers its payment options and places the order there`() {
        // The outlet is in region 77, and its outlet stock of 2 covers both rings in the cart.
        backend.put(DataShopEndpoints.OUTLETS, """{"id":"o1","name":"Tverskaya","address":"Tverskaya 7","region":"77",
            "latitude":55.76,"longitude":37.6,"working_time":"10-22","state":"opened","activities":[],"metro":[],"images":[]}""")
        DataShopEndpoints.setOutletStock(backend.server.store, "o1", "p1", "M", 2)
        val screen = checkout(shopId = "o1")

        screen.ready().updateSelectedDeliveryType(DeliveryType2.HomeDelivery)
        idle(5)
        screen.ready().onPaymentMethodSelected(screen.ready().paymentMethods.single { it.id == "cash" })
        idle(5)
        screen.ready().onApplyOrderClick()
        val orders = backend.server.store.table<JsonObject>(DataShopEndpoints.ORDERS)
        repeat(150) { if (orders.isEmpty()) idle(1) }

        val order = orders.values.single()
        // Pairing the two fields lets one assertion report both when either differs.
        assertEquals("PICKUP" to "o1", order.get("delivery_type").asString to order.get("outlet").asString)
    }
}
