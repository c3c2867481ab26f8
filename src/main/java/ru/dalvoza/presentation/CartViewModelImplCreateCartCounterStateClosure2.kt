/*
 * Handles the counter's minus button. It passes the current quantity minus one to changeQuantity,
 * so 1 becomes 0. This class does not check for a lower bound itself.
 */
package ru.dalvoza.presentation

import app.cart.AvailabilityProducts
import ru.dalvoza.domain.cart.CartProduct

internal class CartViewModelImplCreateCartCounterStateClosure2(
    private val availabilityProducts: AvailabilityProducts,
    private val cart: CartProduct,
    private val owner: CartViewModelImpl
) : () -> Unit {
    override fun invoke() {
        val product = cart
        val newQuantity = product.sizeQuantity.quantity - 1
        owner.changeQuantity(product, availabilityProducts, newQuantity)
    }
}
