/*
 * Handles the counter's plus button. It takes the current quantity plus one (for example, 2
 * becomes 3) and passes it, with the availability, to the view model's changeQuantity.
 */
package ru.dalvoza.presentation

import app.cart.AvailabilityProducts
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateCartCounterStateClosure(
    private val availabilityProducts: AvailabilityProducts,
    private val cart: CartProduct,
    private val owner: CartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        val product = cart
        val newQuantity = product.sizeQuantity.quantity + 1
        owner.changeQuantity(product, availabilityProducts, newQuantity)
    }
}
