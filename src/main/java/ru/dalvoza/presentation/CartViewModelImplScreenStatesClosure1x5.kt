/*
 * Handles the promo code button. It reads the store's current state and, only when that state is
 * Ready, sends ApplyPromoCode with the cart converted to its view form. Otherwise nothing is sent.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore
import ru.dalvoza.presentation.model.toCartView

internal class CartViewModelImplScreenStatesClosure1x5(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        val state = receiver.store.state

        if (state is CartStore.CartState.Ready) {
            receiver.eventsChannel.trySend(
                CartComponent.Event.ApplyPromoCode(
                    state.productsCart.toCartView()
                )
            )
        }
    }
}
