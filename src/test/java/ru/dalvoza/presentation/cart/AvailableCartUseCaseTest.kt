/*
 * Checks which cart lines `AvailableCartUseCase` passes to `validateCart`. A line counts only if
 * the stock map has an entry for its product with the line's size and a quantity at least as large
 * as the line's. The `CartService` proxy records every `validateCart` argument list and returns a
 * `Single` that never emits. The test never subscribes, so the recorded call is the whole result.
 */
package ru.dalvoza.presentation.cart

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.Product

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AvailableCartUseCaseTest {

    private val validated = mutableListOf<List<Any?>>()

    /**
     * `getSelectedPromoCodes` always gives "SAVED". Any other method returns null.
     */
    private val cartService = Proxy.newProxyInstance(CartService::class.java.classLoader, arrayOf(CartService::class.java)) { _, method, args ->
        when (method.name) {
            "getSelectedPromoCodes" -> listOf("SAVED")
            "validateCart" -> { validated += args.toList(); Single.never<ProductsCart>().subscribeOn(Schedulers.trampoline()) }
            else -> null
        }
    } as CartService

    /**
     * Builds a cart line with id "line-" plus the product id, for the given size and quantity.
     */
    private fun cartProduct(id: String, size: String, quantity: Int) = CartProduct(
        "line-$id",
        Product(id, id, id, "", 100.0, 100.0, 100.0, emptyList(), emptyList(), emptyList(), false, emptyMap(), "",
            emptyList(), null, null, null, 0, null),
        ProductSizeQuantity(size, quantity), null, null, null,
    )

    private fun stock(size: String, quantity: Int) = ProductAvailability(size, quantity, emptyMap(), emptyMap(), emptyList())

    @Test
    fun onlyProductsWhoseSizeCoversTheRequestedQuantityAreValidated() {
        // p1 wants 2 and 2 are in stock, so equal counts pass. p2 wants 3 of 2, so it is short. p3
        // asks for size 44, but only 42 is listed. p4 has no stock entry at all.
        val enough = cartProduct("p1", "42", 2)
        val short = cartProduct("p2", "42", 3)
        val otherSize = cartProduct("p3", "44", 1)
        val unknown = cartProduct("p4", "42", 1)

        AvailableCartUseCase(CartForProductsUseCase(cartService)).execute(
            listOf(enough, short, otherSize, unknown),
            mapOf("p1" to listOf(stock("42", 2)), "p2" to listOf(stock("42", 2)), "p3" to listOf(stock("42", 5))),
            true,
        )

        // A single call is expected, with only `enough`, the saved codes and the `true` flag
        // passed through unchanged.
        assertEquals(listOf(listOf(listOf(enough), listOf("SAVED"), true)), validated)
    }
}
