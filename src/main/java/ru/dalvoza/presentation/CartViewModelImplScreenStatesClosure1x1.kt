/*
 * Asks the store to dismiss any open dialogs whenever it is invoked.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x1(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(CartStore.CartAction.DismissDialogs)
    }
}
