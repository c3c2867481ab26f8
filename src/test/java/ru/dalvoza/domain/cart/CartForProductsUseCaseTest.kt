/*
 * Checks which promo codes CartForProductsUseCase sends to validateCart. The proxy records the
 * arguments when validateCart is invoked and returns a Single that never emits. The tests
 * therefore rely on execute invoking it synchronously, and they compare only arguments.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartForProductsUseCaseTest {

    private val validated = mutableListOf<List<Any?>>()

    /** A cart service whose saved promo codes are [saved]; validateCart records what it is asked for. */
    private fun cartService(saved: List<String>): CartService =
        Proxy.newProxyInstance(CartService::class.java.classLoader, arrayOf(CartService::class.java)) { _, method, args ->
            when (method.name) {
                "getSelectedPromoCodes" -> saved
                "validateCart" -> { validated += args.toList(); Single.never<ProductsCart>().subscribeOn(Schedulers.trampoline()) }
                else -> null
            }
        } as CartService

    @Test
    fun enteredPromoCodeGoesToTheCartWithTheActiveOnes() {
        // Entered codes replace the saved ones, so OLD never reaches validateCart.
        val useCase = CartForProductsUseCase(cartService(saved = listOf("OLD")))

        useCase.execute(CartForProductsUseCase.CartForProductsParams(emptyList(), listOf("NEW", "ACTIVE"), false))

        assertEquals(listOf(listOf(emptyList<CartProduct>(), listOf("NEW", "ACTIVE"), false)), validated)
    }

    @Test
    fun withoutCodesTheSavedPromoCodesAreApplied() {
        val useCase = CartForProductsUseCase(cartService(saved = listOf("SAVED1", "SAVED2")))

        // A null code list falls back to getSelectedPromoCodes, kept in order. The boolean flag
        // passes through unchanged.
        useCase.execute(CartForProductsUseCase.CartForProductsParams(emptyList(), null, true))

        assertEquals(listOf(listOf(emptyList<CartProduct>(), listOf("SAVED1", "SAVED2"), true)), validated)
    }
}
