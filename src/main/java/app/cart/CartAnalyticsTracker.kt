/*
 * Turns cart state and cart UI events into analytics events and sends each one to the injected
 * EventTracker. trackCart builds a begin-checkout event from the whole cart, trackEvent maps one
 * CartEvent to one event type, and trackScreen records a screen view. Item payloads come from
 * toCartItemDetails.
 */
package app.cart

import app.analytics.events.AddToCartEvent
import app.analytics.events.BeginCheckoutEvent
import app.analytics.events.OrderClick
import app.analytics.events.PickupNow
import app.analytics.events.ProductQuantityChanged
import app.analytics.events.ProductRemovedFromCart
import app.analytics.events.SelectSize
import app.analytics.events.ScreenView
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.cart.ProductsCart

class CartAnalyticsTracker(
    private val analytics: EventTracker
) {

    fun trackCart(cart: ProductsCart) {
        // Uses each product's base price times its quantity, so 1000×2 plus 500×1 gives 2500; an
        // empty cart gives zero.
        val price = cart.products.sumOf { it.product.price * it.sizeQuantity.quantity }
        // Only the first promo code is reported, and it is null when the cart has none.
        val code = cart.promoCodes.firstOrNull()?.code
        val details = cart.products.map {
            // The size comes from the line's availability, so it is null when availability is
            // null; no AvailabilityProducts is passed, so listName stays null.
            it.toCartItemDetails(
                it.availability?.sizeNumber
            )
        }
        val event = BeginCheckoutEvent(
            price = price,
            promo = code,
            items = details
        )
        analytics.track(event)
    }

    /** The screen [screen] was shown. */
    fun trackScreen(screen: AnalyticsScreen) {
        analytics.track(ScreenView.Factory.fromScreen(screen, null))
    }

    fun trackEvent(event: CartEvent) {
        // The when is exhaustive over the sealed CartEvent, so a new subtype needs a branch here;
        // add and remove events always report quantity 1, whatever the line's quantity.
        val e = when (event) {
            is CartEvent.OnPickupNowProductClick -> PickupNow(
                view = AnalyticsView.CART,
                item = event.cartProduct.toCartItemDetails()
            )
            is CartEvent.OnSelectNewSize -> SelectSize(
                view = AnalyticsView.CART,
                cartItemDetails = event.cartProduct
                    .toCartItemDetails(
                        size = event.newSize,
                        availabilityProducts = event.availabilityProducts
                    )
            )
            is CartEvent.OnAddToCart -> AddToCartEvent(
                view = AnalyticsView.CART,
                price = event.cartItemDetails.price,
                item = event.cartItemDetails
                    .withQuantity(1)
            )
            is CartEvent.OnProductRemoveFromCart -> ProductRemovedFromCart(
                item = event.cartItemDetails
                    .withQuantity(1)
            )
            is CartEvent.OnRefresh -> OrderClick()
            is CartEvent.OnProductQuantityChanged -> ProductQuantityChanged(
                item = event.cartItemDetails
            )
        }
        analytics.track(event = e)
    }
}
