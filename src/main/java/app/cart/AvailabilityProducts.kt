/*
 * Cart lines split into delivery, pickup-now and unavailable groups; flatten drops the unavailable
 * group.
 */
package app.cart

import ru.dalvoza.domain.cart.CartProduct

data class AvailabilityProducts(
    val available: List<CartProductVm>,
    val pickup: List<CartProductVm>,
    val unavailable: List<CartProduct>
) {
    fun flatten(): List<CartProduct> = (available + pickup).map { it.cartProduct }
}
