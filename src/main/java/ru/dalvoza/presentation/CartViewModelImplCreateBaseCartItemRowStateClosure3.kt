/*
 * Removes a cart row's product. It first reports the removal to analytics, with item details built
 * from the product and the captured availability. Then it asks the store to remove the product.
 */
package ru.dalvoza.presentation

import app.cart.AvailabilityProducts
import app.cart.CartEvent
import app.cart.toCartItemDetails
import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateBaseCartItemRowStateClosure3(
    private val availabilityProducts: AvailabilityProducts,
    private val cart: CartProduct,
    private val owner: CartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        val product = cart
        val availability = availabilityProducts
        val event = CartEvent.OnProductRemoveFromCart(
            cartItemDetails = product.toCartItemDetails(availabilityProducts = availability)
        )
        // Tracking comes before the store action, so the event is built from the product captured
        // when the row was created.
        owner.cartAnalytics.trackEvent(event)
        val action = CartStore.CartAction.RemoveProduct(product)
        owner.store.accept(action)
    }
}
