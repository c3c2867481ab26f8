/*
 * Cart UI actions that CartAnalyticsTracker.trackEvent maps one-to-one to analytics events; some
 * carry ready CartItemDetails, others a raw CartProduct that the tracker converts.
 */
package app.cart

import app.analytics.events.CartItemDetails
import ru.dalvoza.domain.cart.CartProduct

sealed class CartEvent {
    object OnRefresh : CartEvent()
    data class OnProductRemoveFromCart(
        val cartItemDetails: CartItemDetails
    ) : CartEvent()
    data class OnProductQuantityChanged(
        val cartItemDetails: CartItemDetails
    ) : CartEvent()
    data class OnAddToCart(
        val cartItemDetails: CartItemDetails
    ) : CartEvent()
    data class OnPickupNowProductClick(
        val cartProduct: CartProduct
    ) : CartEvent()
    /**
     * A null availabilityProducts leaves the reported list name unset.
     */
    data class OnSelectNewSize(
        val cartProduct: CartProduct,
        val newSize: String,
        val availabilityProducts: AvailabilityProducts?
    ) : CartEvent()
}
