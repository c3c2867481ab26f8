/*
 * Exercises the cart Retrofit API directly against a fresh ShopBackend per test: seed a product,
 * call addToCart, then read the cart back through getCart and CartRepositoryToCartClosure. The
 * tests cover totals, an unknown promo code's error, and a rejected line that surfaces through
 * Network.prepareRequest as a ServerException. The After hook stops the server each test started.
 */
package ru.dalvoza.data.cart

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.ServerException
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartApiTest {
    private val backend = ShopBackend()
    private val api = CartApiProvider { backend.retrofit }.get()

    @After
    fun stop() = backend.stop()

    /**
     * Builds a request carrying only items: no promo codes, the third list empty, bonuses off and
     * save on.
     */
    private fun request(vararg items: CartItemRequest) =
        CartRequest(items.toList(), emptyList(), emptyList(), useBonuses = false, save = true, showAvailability = null)

    @Test
    fun productAddedToCartIsInCartReadBack() {
        backend.product("p1", "100.00", "M", stock = 3)

        api.addToCart(request(CartItemRequest("p1", "M", 2))).blockingGet()
        val cart = api.getCart().map(CartRepositoryToCartClosure).blockingGet()

        val line = cart.products.single()
        assertEquals(Triple("p1", "M", 2), Triple(line.product.id, line.sizeQuantity.size, line.sizeQuantity.quantity))
        // Two units at 100.00 give 200.0 for both totals, since the seeded old price equals the
        // price.
        assertEquals(200.0 to 200.0, cart.total to cart.totalBeforeDiscount)
    }

    @Test
    fun unknownPromoCodeIsMappedWithItsError() {
        backend.product("p1", "100.00", "M", stock = 3)

        api.addToCart(CartRequest(listOf(CartItemRequest("p1", "M", 1)), listOf(PromoCodeRequest("NOPE")), emptyList(),
            useBonuses = false, save = true, showAvailability = null)).blockingGet()
        val code = api.getCart().map(CartRepositoryToCartClosure).blockingGet().promoCodes.single()

        assertEquals("NOPE" to "invalid", code.code to code.error?.code)
        assertEquals(null, code.promotion)
    }

    @Test
    fun rejectedLineReachesCallerAsServerExceptionAndLeavesCart() {
        backend.product("p1", "100.00", "M", stock = 3)
        api.addToCart(request(CartItemRequest("p1", "M", 1))).blockingGet()
        val network = Network(RuntimeEnvironment.getApplication(), JsonSerializer())

        // The call goes through Network.prepareRequest, and the server's refusal of size XL, which
        // the seeded product lacks, is expected to arrive as a ServerException; await then
        // errors() yields that single failure.
        val error = network.prepareRequest(api.addToCart(request(CartItemRequest("p1", "XL", 1))))
            .test().await().errors().single()

        assertTrue(error is ServerException)
        assertEquals("size", (error as ServerException).field)
        // The earlier line of one M is still the only item, so the refused request left the cart
        // as it was.
        assertEquals(1, api.getCart().blockingGet().items.single().count)
    }
}
