/*
 * Handles the checkout button. An authorized user goes straight to checkout with the cart's
 * products. Otherwise it asks for sign-in, and ApplyOrderAuthResult decides what happens next.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x18(
        
    private val owner: CartViewModelImpl,
    private val state: CartStore.CartState.Ready
    
) : () -> Unit {

    override fun invoke() {
        if (state.isAuthorized)
            owner.onCheckout(state.productsCart)
        else {
            val callback = ApplyOrderAuthResult(
                owner, state
            )
            owner.eventsChannel.trySend(CartComponent.Event.AuthClick(callback))
        }
    }
}
