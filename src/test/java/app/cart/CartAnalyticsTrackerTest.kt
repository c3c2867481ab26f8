/*
 * Checks which analytics events the cart tracker sends, through a fake EventTracker that only
 * collects them in order.
 */
package app.cart

import app.analytics.events.AddToCartEvent
import app.analytics.events.AnalyticsEvent
import app.analytics.events.BeginCheckoutEvent
import app.analytics.events.CartItemDetails
import app.analytics.events.OrderClick
import app.analytics.events.ProductQuantityChanged
import app.analytics.events.ProductRemovedFromCart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.Product

class CartAnalyticsTrackerTest {

    private val tracked = mutableListOf<AnalyticsEvent>()
    private val tracker = CartAnalyticsTracker(object : EventTracker {
        override fun track(event: AnalyticsEvent) {
            tracked += event
        }
    })

    /**
     * A line with quantity 3 at 1990.0, so the tests can tell the reported quantity from the
     * cart's.
     */
    private val line = CartItemDetails("p1", "Shoes", "42", 1990.0, 3, null, null)

    @Test
    fun cartActionsAreReportedAsTheirEventsWithOnePieceForAddAndRemove() {
        // Add and remove report a single piece whatever the line's quantity, a quantity change
        // reports the line as it is, and a refresh is reported as an OrderClick.
        tracker.trackEvent(CartEvent.OnAddToCart(line))
        tracker.trackEvent(CartEvent.OnProductRemoveFromCart(line))
        tracker.trackEvent(CartEvent.OnProductQuantityChanged(line))
        tracker.trackEvent(CartEvent.OnRefresh)

        assertEquals(AddToCartEvent(AnalyticsView.CART, 1990.0, line.copy(quantity = 1)), tracked[0])
        assertEquals(ProductRemovedFromCart(line.copy(quantity = 1)), tracked[1])
        assertEquals(ProductQuantityChanged(line), tracked[2])
        assertTrue(tracked[3] is OrderClick)
    }

    @Test
    fun checkoutTotalCountsTheQuantityInTheCart() {
        fun product(id: String, price: Double) = Product(id, id, id, "", price, price, price, emptyList(), emptyList(),
            emptyList(), false, emptyMap(), "", emptyList(), null, null, null, 0, null)
        // 2 pieces at 100.0 with stock data and 1 piece at 50.0 without: 2 × 100.0 + 1 × 50.0
        // gives 250.0.
        val inStock = CartProduct.create(product("p1", 100.0), ProductSizeQuantity("17", 2), null)
            .copy(availability = ProductAvailability("17", 5, emptyMap(), emptyMap(), emptyList()))
        val noStockInfo = CartProduct.create(product("p2", 50.0), ProductSizeQuantity("18", 1), null)

        tracker.trackCart(ProductsCart(0.0, 0.0, 0.0, 0.0, 0, "", listOf(inStock, noStockInfo), emptyList(), emptyList(),
            emptyList(), emptyMap(), emptyMap(), false))

        // single() also requires the cart to produce exactly one event; the delta 0.0 asks for an
        // exact sum.
        assertEquals(250.0, (tracked.single() as BeginCheckoutEvent).price, 0.0)
    }
}
