/*
 * Asks the store to load the cart each time it is invoked.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x15(private val receiver: CartViewModelImpl) : () -> Unit {
    override fun invoke() {
        receiver.store.accept(CartStore.CartAction.LoadCart)
    }
}
