/*
 * Toggles a cart row's favorite mark. The isFavorite flag captured when the row was built picks
 * the action: true sends RemoveFavorite and false sends AddFavorite for the product id.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateBaseCartItemRowStateClosure4(
    private val isFavorite: Boolean,
    private val owner: CartViewModelImpl,
    private val cart: CartProduct
) : () -> Unit {
    override fun invoke() {
        if (isFavorite) {
            owner.store.accept(CartStore.CartAction.RemoveFavorite(cart.product.id))
        } else {
            owner.store.accept(CartStore.CartAction.AddFavorite(cart.product.id))
        }
    }
}
