/*
 * Drives the cart repository built by CartRepositoryProvider against a ShopBackend, mostly through
 * the domain add-to-cart use cases. Collaborators the tests don't exercise come from answering,
 * which builds a dynamic proxy that answers each call by method name alone. The addToCart helper
 * wraps AddProductToCart and AddProductToCartRetail in AddProductToCartApplicationAware and blocks
 * for the result, so a refused add surfaces as a thrown exception. Tests then check a guest's
 * local cart, payment options, repeated adds, stock limits, clearing and promo codes.
 */
package ru.dalvoza.data.cart

import android.app.Application
import android.content.Context
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.AddProductToCart
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware
import ru.dalvoza.domain.cart.AddProductToCartRetail
import ru.dalvoza.domain.cart.CartPromoCode
import ru.dalvoza.domain.cart.GetCartProducts
import ru.dalvoza.domain.cart.NotEnoughSizeBalanceException
import ru.dalvoza.domain.cart.ProductAvailability
import app.checkout.CheckDataSource
import app.checkout.payment.PaymentMethodType
import backend.DataShopEndpoints
import ru.dalvoza.domain.order.CartDeliveryType
import app.checkout.CheckProductUseCase
import appinfo.ApplicationInfo
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartRepositoryTest {
    private val backend = ShopBackend()
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("cart", Context.MODE_PRIVATE)
    private val repository = CartRepositoryProvider(
        CartProvider({ preferences }, { JsonSerializer() }),
        { Network(context, JsonSerializer()) },
        CartApiProvider { backend.retrofit },
        { RxSchedulers() },
        { KeyValueStorageImpl(preferences, JsonSerializer()) },
    ).get()

    /**
     * A signed-in customer: isLoggedIn answers true, loadProfile a Single of true, and every other
     * method null.
     */
    private val auth = answering(AuthDataSource::class.java) { name ->
        when (name) {
            "isLoggedIn" -> true
            "loadProfile" -> Single.just(true)
            else -> null
        }
    }

    @After
    fun stop() = backend.stop()

    /**
     * The handler ignores the proxy and the arguments, so answer chooses a result from the method
     * name only; type.cast returns it as the requested interface.
     */
    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    /**
     * inStock is the balance the add is checked against, passed both as the chosen size's
     * ProductAvailability and as the one-entry list of all sizes.
     */
    private fun addToCart(productId: String, size: String, inStock: Int = 3, auth: AuthDataSource = this.auth) {
        val check = answering(CheckDataSource::class.java) { null }
        val cart = AddProductToCart(CoroutineDispatchers(), auth, repository)
        val stock = listOf(ProductAvailability(size, inStock, emptyMap(), emptyMap(), emptyList()))
        // The ApplicationInfo proxy answers every call with the first ApplicationType constant;
        // invoking the use case yields a Single that blockingGet awaits.
        AddProductToCartApplicationAware(
            CoroutineDispatchers(), answering(ApplicationInfo::class.java) { ApplicationType.values().first() }, cart,
            AddProductToCartRetail(CoroutineDispatchers(), answering(ProfileDataSource::class.java) { null }, CheckProductUseCase(check), cart, check),
        )(productId, size, stock.first(), stock).blockingGet()
    }

    @Test
    fun aGuestsAddIsAnnouncedAsACartChangeThatTheServerDoesNotKeep() {
        backend.product("p1", "100.00", "M", stock = 3)
        val changes = repository.getCartChanges().test()
        // A guest: isLoggedIn answers false and every other call null.
        addToCart("p1", "M", auth = answering(AuthDataSource::class.java) { name -> if (name == "isLoggedIn") false else null })

        changes.awaitCount(1)
        // The single change carries a total quantity of 1, while the server's carts table, checked
        // next, holds no cart.
        assertEquals(listOf(1), changes.values().map { cart -> cart.products.sumOf { it.sizeQuantity.quantity } })
        assertEquals(null, backend.server.store.table<DataShopEndpoints.Cart>(DataShopEndpoints.CARTS).values.firstOrNull())
    }

    @Test
    fun cartOffersTheShopsPaymentOptionsForEachDelivery() {
        backend.product("p1", "100.00", "M", stock = 3)
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"sber","name":"SberPay","payment_type":{"type":"SBER","action":"SDK"}}""")
        addToCart("p1", "M")

        val cart = repository.validateCart(repository.getCartProducts(true, true, true).blockingGet(), emptyList<String>(), true).blockingGet()

        // The bank app's option for pickup and for delivery; unavailable while the shop has no merchant at the bank.
        assertEquals(setOf(CartDeliveryType.PICKUP, CartDeliveryType.DELIVERY), cart.availableDeliveryTypes)
        assertEquals(listOf(PaymentMethodType.CardlessPaymentType to false, PaymentMethodType.CardlessPaymentType to false),
            cart.paymentOptions.map { it.paymentType.type to it.available })
    }

    @Test
    fun productAddedToCartIsInCartReadBack() {
        backend.product("p1", "100.00", "M", stock = 3)

        addToCart("p1", "M")
        addToCart("p1", "M")
        // Two adds of the same product and size merge into one line of quantity 2, and loadCart
        // lists p1 once.
        val line = GetCartProducts(auth, repository).execute(SharedInstanceHolder).blockingGet().single()

        assertEquals(Triple("p1", "M", 2), Triple(line.product.id, line.sizeQuantity.size, line.sizeQuantity.quantity))
        assertEquals(listOf("p1"), repository.loadCart().blockingGet().map { it.productId })
    }

    @Test
    fun aSizeBeyondItsStockIsRefusedAndTheCartKeepsWhatItHad() {
        backend.product("p1", "100.00", "M", stock = 1)
        addToCart("p1", "M", inStock = 1)

        // With a stock of 1 and one unit already in the cart, the second add throws
        // NotEnoughSizeBalanceException and the quantity stays 1.
        assertThrows(NotEnoughSizeBalanceException::class.java) { addToCart("p1", "M", inStock = 1) }
        assertEquals(1, repository.fetchProductQuantity("p1", "M").blockingGet())
    }

    @Test
    fun clearingTheCartReachesProductObservers() {
        backend.product("p1", "100.00", "M", stock = 3)
        val sizes = repository.observeProduct("p1").test()

        addToCart("p1", "M")
        repository.clearCart()

        // The observer gets an empty list on subscribing, one entry after the add, then an empty
        // list again after clearCart.
        assertEquals(listOf(0, 1, 0), sizes.values().map { (it as List<*>).size })
        assertEquals(0, repository.fetchProductQuantity("p1", "M").blockingGet())
        sizes.dispose()
    }

    @Test
    fun unknownPromoCodeIsNotKept() {
        backend.product("p1", "100.00", "M", stock = 3)
        addToCart("p1", "M")

        // The code returns carrying its invalid error, yet getSelectedPromoCodes stays empty, so
        // it is never selected.
        val code = repository.fetchPromoCode("NOPE").blockingGet() as CartPromoCode

        assertEquals("invalid", code.error?.code)
        assertEquals(emptyList<String>(), repository.getSelectedPromoCodes())
    }
}
