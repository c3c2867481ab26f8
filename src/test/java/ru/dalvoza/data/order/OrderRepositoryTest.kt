/*
 * Creates orders from the cart through CreateOrder against the shop backend, then reads them back
 * with GetMyOrdersUseCase and GetOrderUseCase. ShopRepositories supplies cart and order
 * repositories that share one backend. ApplicationInfo and AuthDataSource are proxies that answer
 * null, so the order path runs on the cart, the orders and the backend's data alone. One test
 * checks items, total, address, payment options and the emptied cart. The other checks that a bad
 * e-mail or too little stock reaches the caller as its own exception while the cart keeps its
 * items.
 */
package ru.dalvoza.data.order

import android.app.Application
import app.model.address.Address as AddressDetails
import app.checkout.payment.PaymentMethodType
import appinfo.ApplicationInfo
import backend.DataShopEndpoints
import delivery2.DeliveryAddress
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.ShopRepositories
import ru.dalvoza.domain.DeliveryTarget
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.NotEnoughItemForCartException
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.CreateOrder
import ru.dalvoza.domain.order.GetMyOrdersUseCase
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.IncorrectEmailException
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.Recipient

/**
 * Robolectric runs the tests with a plain Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderRepositoryTest {
    private val backend = ShopBackend()
    private val repositories = ShopRepositories(backend)
    private val cart = repositories.cart
    private val orders = repositories.orders

    @After
    fun stop() = backend.stop()

    /**
     * Builds a proxy of the interface whose every method returns null.
     */
    private fun <T> answering(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    /** Orders the cart's products for delivery to an address, as the checkout does. */
    private fun orderCart(email: String) = CreateOrder(
        CoroutineDispatchers(), answering(ApplicationInfo::class.java), answering(AuthDataSource::class.java), orders, cart,
    )(
        OrderDelivery.DeliveryOrder2(
            cart.validateCart(cart.getCartProducts(true, true, true).blockingGet(), emptyList<String>(), true).blockingGet(),
            Recipient("79990000000", "Ann", email),
            false,
            DeliveryTarget.ToAddress(DeliveryAddress(Address("Main street 1"), AddressDetails("12", "1", "3", ""))),
        ),
        "option-1",
        null,
    )

    @Test
    fun orderCreatedFromCartIsListedAndReadBack() {
        // Product p1 costs 100.00 in size M, with 3 in stock.
        backend.product("p1", "100.00", "M", stock = 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"sber","name":"SberPay","payment_type":{"type":"SBER","action":"SDK"}}""")
        // The second option's action is one the app can't take, so it is expected to be left out
        // of the order's options.
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"swap","name":"Barter","payment_type":{"type":"GOODS","action":"SWAP"}}""")
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        // The same product and size are added twice, so the cart holds a quantity of 2.
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()

        val created = orderCart("ann@example.com").blockingGet()
        val listed = GetMyOrdersUseCase(orders).execute(GetMyOrdersUseCase.GetMyOrdersParams(1, null)).blockingGet()
        val read = GetOrderUseCase(orders).execute(GetOrderUseCase.Params(created.id)).blockingGet()

        assertEquals(listOf(created.id), listed.map { it.id })
        assertEquals(listOf("p1" to 2), read.items.map { it.product.product.id to it.product.sizeQuantity.quantity })
        // The total is 2 × 100.00 = 200.0.
        assertEquals(200.0, read.totalPrice, 0.0)
        assertEquals("Main street 1", read.deliveryAddress.address.name)
        // The bank app's option is offered for the whole order; one whose action the app can't take is left out.
        assertEquals(listOf(PaymentMethodType.CardlessPaymentType to 200.0), read.availablePaymentOptions.map { it.paymentType.type to it.payNow })
        assertTrue("the ordered cart is emptied", cart.loadCart().blockingGet().isEmpty())
    }

    @Test
    fun refusedOrdersReachTheCallerAsTheirErrors() {
        // Only one unit is in stock.
        backend.product("p1", "100.00", "M", stock = 1)
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()

        // An address that isn't an e-mail is refused with IncorrectEmailException.
        assertTrue(orderCart("not-an-email").test().await().errors().single() is IncorrectEmailException)

        // A second add raises the cart quantity to 2, above the stock of 1.
        cart.setDeliveryOptions(true, true, "M", "p1").blockingAwait()
        val error = orderCart("ann@example.com").test().await().errors().single()

        // The refusal names the article that is short.
        assertEquals("p1", (error as NotEnoughItemForCartException).itemArticle)
        // A refused order leaves the cart as it was, with quantity 2 still in it.
        assertEquals(2, cart.loadCart().blockingGet().single().sizeQuantity.quantity)
    }
}
