/*
 * Drives the delivery address presenter without its screen. The test seeds the in-process backend
 * with one product and its stock, sets the cart's delivery options, creates the component under a
 * fixed key and attaches a proxy view that records each call's name and arguments. It then waits
 * for the view's updates and checks the delivery outcome and the save state, first for a valid
 * address and then for a blank one.
 */
package app.delivery3

import backend.DataShopEndpoints
import delivery2.DeliveryAddress
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.LocalDate
import ru.dalvoza.CheckoutResult
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.order.Address
import ru.dalvoza.presentation.delivery.DeliveryAddressView
import ru.dalvoza.presentation.delivery.DeliveryStrategy
import ru.pridano.customer.R

/**
 * The courier address of a checkout, as far as it runs without its screen (DeliveryAddressFragment is
 * pending): the component that the screen's scope creates builds the presenter over the App's graph,
 * and the address it starts from gets the cart's delivery from the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class DeliveryAddressComponentTest {
    /**
     * Lazy, so the backend starts only when the test first touches it.
     */
    private val backend by lazy { AppBackend() }
    /**
     * The view proxy may write here from another thread, so every access locks the list.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private lateinit var view: DeliveryAddressView

    @After
    fun stop() {
        // Frees the component stored under the test's key before stopping the backend.
        DeliveryAddressComponentFactory.release("delivery-test")
        backend.stop()
    }

    /**
     * The arguments of the latest call with that method name, or null if the view never got one.
     */
    private fun last(name: String) = synchronized(calls) { calls.lastOrNull { it.first == name }?.second }

    @Test
    fun `the courier address gets the cart's delivery from the backend, and one it refuses can't be saved`() {
        // Product p1 in size M: the same product and size are given to the cart below.
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}]}""")
        // Puts 3 pieces of p1 in size M into the backend's store.
        DataShopEndpoints.setStock(backend.server.store, "p1", "M", 3)
        // The auth component must already exist; requireNotNull fails the test otherwise.
        val cart = requireNotNull(AuthComponent.Holder.instance).cartDomain()
        // blockingAwait runs the call to completion before the component is built.
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        // The starting address has the house details 12, 1, 3 and an empty fourth field, which the
        // view must later show.
        val start = DeliveryAddress(Address("Moscow, Tverskaya street, 7"), app.model.address.Address("12", "1", "3", ""))
        DeliveryAddressComponentFactory.create(
            DeliveryAddressComponentFactory.Args(
                CheckoutResult.CheckoutResultCart(cart.getCartProducts(true, true, true).blockingGet()),
                DeliveryStrategy.AddressSelectionMode.Choose(start),
                true,
            ),
            "delivery-test",
        )
        // The presenter of the component just created under the same key.
        val presenter = DeliveryAddressComponentFactory["delivery-test"].presenter
        // Moxy holds its views weakly: the test keeps this one, as a screen's fragment manager keeps the fragment.
        view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeliveryAddressView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> synchronized(calls) { calls += method.name to (args ?: emptyArray()).toList() }
            }
        } as DeliveryAddressView
        presenter.attachView(view)
        // the delivery is answered on another thread: wait for its last effect on the view
        idleUntil(500, clock = true) { last("setSaveEnabled") == listOf(true) }

        // The cast fails the test if the presenter ended with another kind of outcome.
        val delivery = presenter.checkoutOutcome as CheckoutResult.CheckoutResultCart.CheckoutResultDelivery
        // The expected delivery time is the start of the day two days after today.
        assertEquals(LocalDate.now().plusDays(2).atStartOfDay(), delivery.deliveryDetails.dateTime)
        assertEquals(listOf(true), last("setSaveEnabled"))
        // The showAddress arguments are compared as strings with the house details of the starting
        // address.
        assertEquals(listOf("12", "1", "3", ""), last("showAddress")?.map { it.toString() })

        val error = RuntimeEnvironment.getApplication().getString(R.string.delivery_address_error_incorrect_address)
        // A blank address, which the presenter must refuse with the incorrect-address error.
        presenter.onAddressChosen(Address(" "))
        idleUntil(500, clock = true) { last("showFieldError") == listOf(error) }
        assertEquals(listOf(error), last("showFieldError"))
        // After the refused address, the last save state is disabled.
        assertEquals(listOf(false), last("setSaveEnabled"))
    }
}
