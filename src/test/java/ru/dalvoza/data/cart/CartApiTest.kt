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

    private fun request(vararg items: CartItemRequest) =
        CartRequest(items.toList(), emptyList(), emptyList(), useBonuses = false, save = true, showAvailability = null)

    @Test
    fun productAddedToCartIsInCartReadBack() {
        backend.product("p1", "100.00", "M", stock = 3)

        api.addToCart(request(CartItemRequest("p1", "M", 2))).blockingGet()
        val cart = api.getCart().blockingGet()

        assertEquals(listOf("p1"), cart.items.map { it.product.id })
        assertEquals(2, cart.items.single().count)
        assertEquals(3, cart.items.single().availableForCart)
        assertEquals("200.00", cart.total)
    }

    @Test
    fun rejectedLineReachesCallerAsServerExceptionAndLeavesCart() {
        backend.product("p1", "100.00", "M", stock = 3)
        api.addToCart(request(CartItemRequest("p1", "M", 1))).blockingGet()
        val network = Network(RuntimeEnvironment.getApplication(), JsonSerializer())

        val error = network.prepareRequest(api.addToCart(request(CartItemRequest("p1", "XL", 1))))
            .test().await().errors().single()

        assertTrue(error is ServerException)
        assertEquals("size", (error as ServerException).field)
        assertEquals(1, api.getCart().blockingGet().items.single().count)
    }
}
