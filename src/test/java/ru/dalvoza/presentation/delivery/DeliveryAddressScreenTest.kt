/*
 * Runs the real application against an AppBackend replacement whose in-memory store the tests fill
 * with addresses, products, stock, users and payment options. The first three tests put a tab-like
 * Container into an activity and dispatch screens to its router, so screens open through
 * FragmentNavigator2 in its child fragment manager. The last test uses a Host whose router has no
 * navigator: it records each FragmentScreen dispatched and adds those fragments itself. Every wait
 * goes through idleUntil with a step bound. stop() undoes the shared state (saved profile, paused
 * Choreographer, backend) that a test leaves behind.
 */
package ru.dalvoza.presentation.delivery

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryState2
import app.model.address.Address as AddressDetails
import app.navigation.DefaultRouter
import app.navigation.FragmentNavigator2
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation.PickupLocationNavigator
import app.reclamation2.DraftReclamationView
import backend.AnalyticsPlatformEndpoints
import backend.DataShopEndpoints
import com.github.terrakok.cicerone.Cicerone
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import delivery2.DeliveryAddress
import geo.GeoPoint
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalvoza.CheckoutResult
import ru.dalvoza.ChooseAddressRouter
import ru.dalvoza.ChosenDeliveryAddressResult
import ru.dalvoza.OrderRouter
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.order.Address
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.changeaddress.ui.DeliveryAddressResult
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment
import ru.dalvoza.presentation.choose.AddressChooseFragment
import ru.dalvoza.presentation.choose.search.AddressChooseSearchFragment
import ru.pridano.customer.R

/**
 * The checkout's courier address under the real App, opened the way the checkout opens it: through the
 * ChooseAddressRouter that CustomerApp registers, in a container with a router. The address chooser opens at
 * once, the address typed is found in the backend replacement's address book, the cart's delivery to it is
 * asked, and the address saved with its details goes back to the checkout; from the payment-method screen itself,
 * the address changed there is its courier address. The reclamation's pickup location goes through the same router
 * and on to the new reclamation's details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class DeliveryAddressScreenTest {
    /**
     * Lazy, so the backend is only started by a test that touches it. stop() still reads it, so
     * every test ends up with one.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Kept so stop() can take the activity down; it stays null if a test fails before building
     * one.
     */
    private var activity: ActivityController<out AppCompatActivity>? = null

    /**
     * The saved profile lives in the app's AuthComponent, which outlives the test, so it is
     * cleared before the activity goes. The Choreographer is unpaused because the last test pauses
     * it. The looper is drained before the backend stops, so pending work runs while the backend
     * still answers.
     */
    @After
    fun stop() {
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveProfile(null).blockingAwait()
        activity?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** A tab's container as the app has them: screens go into its child fragments through its router. */
    class Container : Fragment(), RouterProvider {
        /**
         * Each container has its own Cicerone, so its router drives only this container's child
         * fragments.
         */
        private val cicerone = Cicerone.create(DefaultRouter())

        override fun getRouter2(): DefaultRouter = cicerone.router

        /**
         * Screens are placed in this FrameLayout, whose id, vgContainer, is the one the navigator
         * is given.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.vgContainer }

        /**
         * The navigator is set only once the container is resumed, so screens dispatched earlier
         * open only after that.
         */
        override fun onResume() {
            super.onResume()
            cicerone.getNavigatorHolder().setNavigator(FragmentNavigator2(childFragmentManager, R.id.vgContainer, R.id.vgContainer) {})
        }
    }

    /**
     * Puts one row under [id] in the backend's address book. Its name is the text without the
     * "Moscow, " prefix: "Moscow, Tverskaya street, 7" is named "Tverskaya street, 7", while
     * "Tverskaya 1" keeps its text. That name is the suggestion text the tests click.
     */
    private fun address(id: String, text: String, kind: String, deliverable: Boolean = true) {
        backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)[id] = JsonObject().apply {
            addProperty("text", text)
            addProperty("name", text.removePrefix("Moscow, "))
            addProperty("kind", kind)
            addProperty("latitude", 55.76)
            addProperty("longitude", 37.61)
            // The deliverable property is written only for a refused address; other rows carry
            // none.
            if (!deliverable) addProperty("deliverable", false)
        }
    }

    /** In Moscow: a tab's container in an activity with the app's own theme, as its NavigationActivity has it. */
    private fun container(): Container {
        // The region is saved before the activity is built, so the screens made afterwards already
        // find a profile with Moscow.
        requireNotNull(AuthComponent.Holder.instance).authDomain()
            .saveProfile(Region("r1", "Moscow", GeoPoint(55.75, 37.62), GeoPoint(55.5, 37.3), GeoPoint(56.0, 37.9))).blockingAwait()
        // The theme is set before setup() runs onCreate, so the views inflate with the app's own
        // styles.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Dalvoza) }.setup()
            .also { this.activity = it }.get()
        val container = Container()
        // commitNow adds the container at once; the idle then lets its onResume set the navigator
        // before any screen is dispatched.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    /** The cart holds a ring; the checkout asks for its courier address with none chosen yet. */
    private fun openForCheckout(onResult: (ChosenDeliveryAddressResult) -> Unit): Container {
        // One product, p1 in size M with 3 in stock, so that the cart holds it after
        // setDeliveryOptions.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}]}""")
        DataShopEndpoints.setStock(backend.server.store, "p1", "M", 3)
        val cart = requireNotNull(AuthComponent.Holder.instance).cartDomain()
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        val products = cart.getCartProducts(true, true, true).blockingGet()

        val container = container()
        // A blank fragment stands for the checkout. It is opened first, so the result listener
        // below has a fragment to be registered on.
        val checkout = Fragment()
        container.getRouter2().dispatch(PopToScreen(checkout.fragmentScreen(), false))
        shadowOf(Looper.getMainLooper()).idle()

        val router = ServiceLocatorHolder.locator.get(ChooseAddressRouter::class.java)
        router.registerResultListener(checkout, onResult)
        // null means no address has been chosen yet, which the KDoc says opens the chooser at
        // once.
        container.getRouter2().dispatch(PopToScreen(router.createForCheckout(CheckoutResult.CheckoutResultCart(products), null).fragmentScreen(), false))
        idleUntil(steps = 500) { container.childFragmentManager.fragments.any { it is AddressChooseFragment && it.view != null } }
        return container
    }

    /** Switches the chooser to its search, types [query] and clicks the suggestion [name]; the courier address screen is back. */
    private fun chooseBySearch(container: Container, query: String, name: String): DeliveryAddressFragment {
        // single() throws unless exactly one chooser is open, so a second, stray chooser would
        // fail here.
        val chooser = container.childFragmentManager.fragments.filterIsInstance<AddressChooseFragment>().single()
        // The enter_manually menu action switches the chooser to its search child.
        chooser.requireView().findViewById<Toolbar>(R.id.tActionBar)!!.menu.performIdentifierAction(R.id.enter_manually, 0)
        val search = chooser.childFragmentManager.fragments.filterIsInstance<AddressChooseSearchFragment>().single()
        idleUntil(steps = 500) { search.isVisible }
        search.requireView().findViewById<EditText>(R.id.etQuery)!!.setText(query)
        val list = search.requireView().findViewById<RecyclerView>(R.id.rvSuggestions)!!
        // Only rows the RecyclerView has laid out are its children, so this finds the suggestion
        // only after a layout.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == name }
        // The list is measured and laid out at 1080 by 1920 on every step, so suggestions that
        // arrive later become child rows.
        idleUntil(steps = 500) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null }
        checkNotNull(row()) { "no suggestion $name" }.performClick()
        // The chooser's choice goes back to the courier address screen, which is visible again
        // when this returns.
        idleUntil(steps = 500) { container.childFragmentManager.fragments.any { it is DeliveryAddressFragment && it.isVisible } }
        return container.childFragmentManager.fragments.filterIsInstance<DeliveryAddressFragment>().single()
    }

    @Test
    fun `with no address yet the chooser opens at once, and the address found and saved goes back with the cart's delivery`() {
        address("a1", "Moscow, Tverskaya street, 7", "house")
        address("a2", "Moscow, Arbat, 10", "house")
        var result: ChosenDeliveryAddressResult? = null
        val container = openForCheckout { result = it }

        // The lowercase query "tverskaya 7" is enough for the backend to suggest "Tverskaya
        // street, 7".
        val screen = chooseBySearch(container, "tverskaya 7", "Tverskaya street, 7")
        val view = screen.requireView()
        val save = view.findViewById<TextView>(R.id.tvSave)!!
        // Save turns enabled only after the cart's delivery to the chosen address has been
        // answered.
        idleUntil(steps = 500) { save.isEnabled }
        assertEquals("Tverskaya street, 7", view.findViewById<TextView>(R.id.tvSelectAddress)!!.text.toString())
        view.findViewById<EditText>(R.id.etFlat)!!.setText("12")
        view.findViewById<EditText>(R.id.etComment)!!.setText("ring twice")
        save.performClick()
        // The listener registered in openForCheckout sets result when the address is saved.
        idleUntil(steps = 500) { result != null }

        val chosen = result!!
        assertEquals("Tverskaya street, 7", chosen.deliveryAddress.address.name)
        assertEquals("12", chosen.deliveryAddress.details.flat)
        assertEquals("ring twice", chosen.deliveryAddress.details.comment)
        // A CheckoutResultDelivery means the cart's delivery went back together with the address.
        assertTrue(chosen.checkoutResult is CheckoutResult.CheckoutResultCart.CheckoutResultDelivery)
        // After saving, the courier address screen leaves the container.
        idleUntil(steps = 500) { container.childFragmentManager.fragments.none { it is DeliveryAddressFragment } }
        assertTrue(container.childFragmentManager.fragments.none { it is DeliveryAddressFragment })
    }

    @Test
    fun `an address the delivery refuses shows why and can't be saved`() {
        // This row carries deliverable false, so the backend refuses delivery to it.
        address("a1", "Moscow, Lake street, 1", "house", deliverable = false)
        var result: ChosenDeliveryAddressResult? = null
        val container = openForCheckout { result = it }

        val screen = chooseBySearch(container, "lake 1", "Lake street, 1")
        val view = screen.requireView()
        val error = view.findViewById<TextView>(R.id.tvError)!!
        // The refusal is shown as a visible tvError with the screen's own incorrect-address
        // string.
        idleUntil(steps = 500) { error.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.delivery_address_error_incorrect_address), error.text.toString())
        val save = view.findViewById<TextView>(R.id.tvSave)!!
        assertFalse(save.isEnabled)
        // Clicking a disabled save does nothing: after idling, no result has reached the listener.
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, result)
    }

    @Test
    fun `the reclamation's pickup location chosen goes on to the new reclamation's details`() {
        address("a1", "Moscow, Arbat, 10", "house")
        val container = container()
        // The draft carries order number "1001", read back from the details below. Every other
        // field is left empty or null.
        val draft = DraftReclamationView(emptyList(), "1001", null, null, null, null, null, null, null, null, null, null)
        // The pickup location opens through the same container router, with no checkout fragment
        // or result listener.
        PickupLocationNavigator.openPickupLocation(draft, container.getRouter2())
        idleUntil(steps = 500) { container.childFragmentManager.fragments.any { it is AddressChooseFragment && it.view != null } }

        val screen = chooseBySearch(container, "arbat 10", "Arbat, 10")
        val view = screen.requireView()
        val save = view.findViewById<TextView>(R.id.tvSave)!!
        idleUntil(steps = 500) { save.isEnabled }
        view.findViewById<EditText>(R.id.etEntrance)!!.setText("2")
        save.performClick()
        idleUntil(steps = 500) { container.childFragmentManager.fragments.any { it is ReclamationDetailsFragment } }

        val details = container.childFragmentManager.fragments.filterIsInstance<ReclamationDetailsFragment>().single()
        // The details screen gets the draft under the "draft_request" argument, now with the
        // shipping address and the entrance typed.
        val sent = details.requireArguments().getParcelable<DraftReclamationView>("draft_request")!!
        assertEquals("1001", sent.orderNumber)
        assertEquals("Arbat, 10", sent.shippingAddress!!.address.name)
        assertEquals("2", sent.shippingAddress!!.details.entrance)
    }

    /** A tab's host whose router has no navigator (as CheckoutTest's): the test opens the screens dispatched to it. */
    class Host : AppCompatActivity(), RouterProvider {
        /**
         * No navigator is ever set on this router, so dispatched screens are only seen by its
         * listeners.
         */
        private val router = DefaultRouter()
        override fun getRouter2() = router
    }

    @Test
    fun `the courier address changed from the checkout's address button is the checkout's address`() {
        address("a1", "Tverskaya 1", "house")
        address("a2", "Moscow, Arbat, 10", "house")
        val store = backend.server.store
        // A user with a phone and a zero balance, so that the token issued for u1 below opens a
        // session.
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}]}""")
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        // Cash paid to the courier, so the checkout has a payment option for courier delivery.
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"cash","name":"Cash","payment_type":{"type":"CASH","action":"COURIER"}}""")
        val data = requireNotNull(AuthComponent.Holder.instance)
        data.authDomain().saveProfile(Region("r1", "Moscow", GeoPoint(55.75, 37.62), GeoPoint(55.5, 37.3), GeoPoint(56.0, 37.9))).blockingAwait()
        data.authDomain().saveUserSession(store.issueToken("u1"), false).blockingAwait()
        val cartService = data.cartDomain()
        cartService.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        // The validated cart is what the payment-method screen is created from.
        val cart = cartService.validateCart(cartService.getCartProducts(true, true, true).blockingGet(), emptyList<String>(), true).blockingGet()
        // It stays paused for the rest of the test; stop() sets it back to false.
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(Host::class.java).also { it.get().setTheme(R.style.Theme_Dalvoza) }.setup()
            .also { activity = it }.get()
        val opened = mutableListOf<Fragment>()
        // Every FragmentScreen dispatched to the host's router is recorded; other screens are
        // ignored.
        host.getRouter2().listeners += { command -> (command.screen as? FragmentScreen)?.let { opened += it.routeFragment } }
        // The host has no navigator, so the test adds the recorded fragments to the activity
        // itself.
        fun open(fragment: Fragment) = host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val checkout = ServiceLocatorHolder.locator.get(OrderRouter::class.java).newSelectPaymentMethodDefault(cart) as SelectPaymentMethodFragment
        open(checkout)
        // Null until the view model's state is Ready.
        fun ready() = checkout.viewModel.state.value as? PaymentState.Ready
        // Null unless courier delivery is selected and has an address.
        fun courierAddress() = (ready()?.deliveryMethodsViewModel?.selectedDeliveryType as? DeliveryState2.Delivery)?.address?.address
        // Each wait here takes up to 100 steps of 100 ms with the clock option on, since the
        // Choreographer is paused.
        idleUntil(steps = 100, millis = 100, clock = true) { ready() != null }

        // Courier delivery to the address chosen before; the checkout's address button opens the courier address screen on it.
        ready()!!.updateSelectedTabs(DeliveryMode.StandardMode)
        // The result is set on the checkout fragment, as the change-address screen would return
        // it: Tverskaya 1 with flat 5.
        ChangeAddressFragment.deliveryAddressResult.setResult(checkout, DeliveryAddressResult(
            DeliveryAddressResult.Result.OnDeliveryAddress(DeliveryAddress(Address("Tverskaya 1"), AddressDetails("5", "1", "2", "")), null)))
        idleUntil(steps = 100, millis = 100, clock = true) { courierAddress()?.address?.name == "Tverskaya 1" }
        // The button dispatches the courier address screen to the router, and the listener records
        // it.
        ready()!!.onButtonChangeAddress()
        idleUntil(steps = 100, millis = 100, clock = true) { opened.any { it is DeliveryAddressFragment } }
        val screen = opened.filterIsInstance<DeliveryAddressFragment>().single()
        open(screen)
        val view = screen.requireView()
        idleUntil(steps = 100, millis = 100, clock = true) { view.findViewById<TextView>(R.id.tvSave)!!.isEnabled }
        // The screen opens on the details already chosen, with flat "5".
        assertEquals("5", view.findViewById<EditText>(R.id.etFlat)!!.text.toString())

        // Another address from the chooser, saved: it is the checkout's courier address, with the details kept.
        view.findViewById<TextView>(R.id.tvSelectAddress)!!.performClick()
        idleUntil(steps = 100, millis = 100, clock = true) { opened.any { it is AddressChooseFragment } }
        val chooser = opened.filterIsInstance<AddressChooseFragment>().single()
        open(chooser)
        chooser.requireView().findViewById<Toolbar>(R.id.tActionBar)!!.menu.performIdentifierAction(R.id.enter_manually, 0)
        val search = chooser.childFragmentManager.fragments.filterIsInstance<AddressChooseSearchFragment>().single()
        // the search starts from the address chosen before
        val query = search.requireView().findViewById<EditText>(R.id.etQuery)!!
        // The search query starts as the current address's name, "Tverskaya 1".
        idleUntil(steps = 100, millis = 100, clock = true) { search.isVisible && query.text.toString() == "Tverskaya 1" }
        // Replacing the query with "arbat" brings the suggestion "Arbat, 10".
        query.setText("arbat")
        val list = search.requireView().findViewById<RecyclerView>(R.id.rvSuggestions)!!
        fun row() = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == "Arbat, 10" }
        idleUntil(steps = 100, millis = 100, clock = true) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); row() != null }
        row()!!.performClick()
        // The chosen address comes back to the courier address screen that is still open.
        idleUntil(steps = 100, millis = 100, clock = true) { view.findViewById<TextView>(R.id.tvSelectAddress)!!.text.toString() == "Arbat, 10" }
        idleUntil(steps = 100, millis = 100, clock = true) { view.findViewById<TextView>(R.id.tvSave)!!.isEnabled }
        view.findViewById<TextView>(R.id.tvSave)!!.performClick()
        idleUntil(steps = 100, millis = 100, clock = true) { courierAddress()?.address?.name == "Arbat, 10" }
        assertEquals("Arbat, 10", courierAddress()?.address?.name)
        // The flat typed before, "5", stays with the new address.
        assertEquals("5", courierAddress()?.details?.flat)
    }
}
