/*
 * Refresh callback that ignores its Boolean argument and always sends Refresh to the store.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x17(private val owner: CartViewModelImpl) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        owner.store.accept(CartStore.CartAction.Refresh)
    }
}
