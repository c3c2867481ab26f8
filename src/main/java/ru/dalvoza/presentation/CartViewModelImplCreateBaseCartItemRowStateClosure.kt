/*
 * Handles a click on a cart row's size control by asking the store to open the size dialog for
 * this product, with its current size preselected.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateBaseCartItemRowStateClosure(
    private val cart: CartProduct,
    private val owner: CartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        val product = cart
        // A product whose size is null sends nothing, so no dialog opens.
        product.sizeQuantity.size?.let {
            val action = CartStore.CartAction.ShowSizeDialog(
                productId = product.product.id,
                selectedSize = it
            )
            owner.store.accept(action)
        }
    }
}
