package ru.dalvoza.presentation

import app.cart.AvailabilityProducts
import analytics.CartEvent
import app.cart.CartItemMapper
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
        // Analytics is tracked before the removal is dispatched, so the event is built from the
        // product and availability as they were before removal.
        val event = CartEvent.OnProductRemoveFromCart(
            data = CartItemMapper.toRemovedItemDetails(product, availability, 2)
        )
        owner.cartAnalytics.track(event)
        val action = CartStore.CartAction.RemoveProduct(product)
        owner.store.dispatch(action)
    }
}
