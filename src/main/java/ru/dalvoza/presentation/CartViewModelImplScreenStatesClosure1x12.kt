/*
 * Asks the store to expand the promo code section whenever it is invoked.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore

internal class CartViewModelImplScreenStatesClosure1x12(private val receiver: CartViewModelImpl) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(CartStore.CartAction.ExpandPromoCode)
    }
}
