/*
 * Handles a click on a cart row by sending a ProductClick event to the view model's event channel.
 * The event carries the product and its size, which may be null.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateBaseCartItemRowStateClosure2(
    private val cart: CartProduct,
    private val owner: CartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        val product = cart
        val clickedProduct = product.product
        val selectedSize = product.sizeQuantity.size
        val event = CartComponent.Event.ProductClick(
            selectedSize = selectedSize,
            product = clickedProduct
        )
        owner.eventsChannel.trySend(event)
    }
}
