/*
 * Tests adding one piece of a product to the cart, both through the application-aware retail chain
 * and through AddProductToCartInvoke directly. The cart service is a proxy that reports how many
 * pieces are already in the cart and records the arguments of setDeliveryOptions in
 * deliveryOptions. The stock list passed with each call drives the size-balance check.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import appinfo.ApplicationInfo
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.profile.employee.ProfileDataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddProductToCartTest {

    /** The cart already holds [inCart] pieces of the product; delivery option calls are recorded. */
    private val deliveryOptions = mutableListOf<List<Any?>>()

    /**
     * Auth answers only isLoggedIn. The cart answers fetchProductQuantity with inCart and
     * setDeliveryOptions with a recording Completable. Every other call returns null.
     */
    private fun addProductToCart(inCart: Int, loggedIn: Boolean) = AddProductToCart(
        CoroutineDispatchers(),
        answering(AuthDataSource::class.java) { name, _ -> if (name == "isLoggedIn") loggedIn else null },
        answering(CartService::class.java) { name, args ->
            when (name) {
                "fetchProductQuantity" -> Single.just(inCart)
                "setDeliveryOptions" -> Completable.fromAction { deliveryOptions += args.toList() }
                else -> null
            }
        },
    )

    /**
     * Null arguments from methods without parameters become an empty array, so answer never sees
     * null.
     */
    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        })

    /**
     * Only size and quantity vary; the other availability fields stay empty.
     */
    private fun stock(size: String, quantity: Int) =
        ProductAvailability(size, quantity, emptyMap(), emptyMap(), emptyList())

    @Test
    fun addsOneMoreOfAnAvailableSize() {
        val cart = addProductToCart(1, true)
        val check = answering(CheckDataSource::class.java) { _, _ -> null }
        // ApplicationType.values().first() is simply the first declared constant. The check and
        // profile sources answer null to everything.
        val addToCart = AddProductToCartApplicationAware(
            CoroutineDispatchers(), answering(ApplicationInfo::class.java) { _, _ -> ApplicationType.values().first() }, cart,
            AddProductToCartRetail(CoroutineDispatchers(), answering(ProfileDataSource::class.java) { _, _ -> null }, CheckProductUseCase(check), cart, check),
        )

        // One piece in the cart and three in stock for size 42 leave room for another, so the add
        // goes through. The recorded options are both flags true, then the size and the product
        // id.
        assertEquals(CartEvent.ShouldSendAnalytics, addToCart("p1", "42", stock("42", 3), listOf(stock("42", 3))).blockingGet())
        assertEquals(listOf(listOf(true, true, "42", "p1")), deliveryOptions)
    }

    @Test
    fun notAvailableSizeIsRefusedAndNothingIsAdded() {
        val cart = addProductToCart(2, false)

        // Two in the cart with two in stock means a third would exceed the balance. Both refusals
        // expect the balance error even though the auth source reports a logged-out user.
        assertThrows(NotEnoughSizeBalanceException::class.java) {
            runBlocking { AddProductToCartInvoke(cart, "p1", "42", listOf(stock("42", 2)), true, true)() }
        }
        // A size missing from the stock list (44 against a list holding only 42) is refused the
        // same way.
        assertThrows(NotEnoughSizeBalanceException::class.java) {
            runBlocking { AddProductToCartInvoke(cart, "p1", "44", listOf(stock("42", 5)), true, true)() }
        }
        // Both refusals happen before setDeliveryOptions is ever called.
        assertEquals(emptyList<Any>(), deliveryOptions)
    }

    @Test
    fun withoutBalanceCheckOrAuthCheckTheProductIsAddedAnyway() = runBlocking {
        // With both flags false the empty stock list does not block the add. The result 1 is the
        // previous 0 plus the added piece, and the false flags reach setDeliveryOptions as given.
        val add = AddProductToCartInvoke(addProductToCart(0, true), "p1", "44", emptyList(), false, false)

        assertEquals(1, add())
        assertEquals(listOf(listOf(false, false, "44", "p1")), deliveryOptions)
    }
}
