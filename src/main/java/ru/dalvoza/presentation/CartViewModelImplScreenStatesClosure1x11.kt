/*
 * Callback for the size picker. Given the new size, it logs the change to analytics, then asks the
 * store to replace the product's selectedSize with newSize.
 */
package ru.dalvoza.presentation

import app.cart.CartEvent
import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplScreenStatesClosure1x11(
    private val state: CartStore.CartState.Ready,
    private val owner: CartViewModelImpl,
    private val cartProduct: CartProduct,
    private val productId: String,
    private val selectedSize: String
) : (String) -> Unit {

    override fun invoke(newSize: String) {
        // Availability comes from the Ready state captured when this callback was built, not from
        // the store's current state.
        val availabilityProducts = state.availabilityProducts

        val event = CartEvent.OnSelectNewSize(
            cartProduct = cartProduct,
            newSize = newSize,
            availabilityProducts = availabilityProducts
        )
        owner.cartAnalytics.trackEvent(event)
        val action = CartStore.CartAction.SelectNewSizeProduct(
            productId = productId,
            oldSize = selectedSize,
            newSize = newSize
        )
        owner.store.accept(action)
    }
}
