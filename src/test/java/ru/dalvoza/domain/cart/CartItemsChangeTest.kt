/*
 * Exercises three cart edits against a device cart held in the items field. The proxy's loadCart
 * reads items and its updateItems overwrites it, so each use case's read-modify-write can be
 * checked through saved(). saved() flattens the items into (id, size, quantity) triples in stored
 * order.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartItemsChangeTest {

    /**
     * The starting cart holds two sizes of ring and a chain without a size.
     */
    private var items = listOf(item("ring", "16", 2), item("ring", "17", 1), item("chain", null, 1))

    /** A device cart held in [items]: loadCart reads them, updateItems replaces them. */
    @Suppress("UNCHECKED_CAST")
    private val cart = Proxy.newProxyInstance(CartService::class.java.classLoader, arrayOf(CartService::class.java)) { _, method, args ->
        when (method.name) {
            "loadCart" -> Single.fromCallable { items }
            "updateItems" -> Completable.fromAction { items = args[0] as List<ShortCartProduct> }
            else -> null
        }
    } as CartService

    private fun item(id: String, size: String?, quantity: Int) = ShortCartProduct(id, ProductSizeQuantity(size, quantity))

    private fun saved() = items.map { Triple(it.productId, it.sizeQuantity.size, it.sizeQuantity.quantity) }

    @Test
    fun changingTheQuantitySavesItAndZeroTakesTheSizeOut() {
        val setQuantity = AddProductToCartUseCase2(cart)

        // The size-16 ring goes from 2 to 5 and keeps its place; the other entries are untouched.
        setQuantity(AddProductToCartUseCase2.AddProductToCartParams("ring", 2, 5, "16")).blockingGet()
        assertEquals(listOf(Triple("ring", "16", 5), Triple("ring", "17", 1), Triple("chain", null, 1)), saved())

        // Setting the sizeless chain to 0 removes its entry rather than storing a zero.
        setQuantity(AddProductToCartUseCase2.AddProductToCartParams("chain", 1, 0, null)).blockingGet()
        assertEquals(listOf(Triple("ring", "16", 5), Triple("ring", "17", 1)), saved())
    }

    @Test
    fun aNewSizeJoinsTheItemsAlreadyOfThatSize() {
        // Moving the size-17 ring to size 16 adds its 1 to the 2 already there, giving 3, and
        // drops the 17 entry.
        UpdateProductOptionsUseCase(cart)(UpdateProductOptionsUseCase.UpdateProductOptionsParams("ring", "17", "16")).blockingGet()

        assertEquals(listOf(Triple("ring", "16", 3), Triple("chain", null, 1)), saved())
    }

    @Test
    fun removingAProductTakesOnlyThatSizeOut() {
        // Only the size-16 ring entry is removed; the size-17 ring of the same product stays. The
        // use case returns the list it saved.
        val left = UpdateProductCountUseCase(cart)(UpdateProductCountUseCase.UpdateProductCountParams("ring", "16", 2)).blockingGet()

        assertEquals(listOf(Triple("ring", "17", 1), Triple("chain", null, 1)), saved())
        assertEquals(items, left)
    }
}
