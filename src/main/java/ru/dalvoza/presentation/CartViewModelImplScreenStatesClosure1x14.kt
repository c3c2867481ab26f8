/*
 * Sends a Retry action to the store each time it is invoked.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x14(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(CartStore.CartAction.Retry)
    }
}
