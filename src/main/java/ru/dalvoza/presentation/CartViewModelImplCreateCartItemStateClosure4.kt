/*
 * Handles shop selection for a cart item. An authorized user makes the store select a shop for the
 * product. A guest instead gets an AuthClick event whose callback ignores the sign-in result.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateCartItemStateClosure4(
    private val isAuthorized: Boolean,
    private val owner: CartViewModelImpl,
    private val cart: CartProduct
) : () -> Unit {
    override fun invoke() {
        if (isAuthorized) {
            val product = cart
            owner.store.accept(CartStore.CartAction.SelectShop(product))
        } else {
            val event = CartComponent.Event.AuthClick(CartViewModelImplOnAuthClickClosure)
            owner.eventsChannel.trySend(event)
        }
    }
}
