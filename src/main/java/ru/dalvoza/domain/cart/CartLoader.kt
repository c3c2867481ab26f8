/*
 * load() forwards directly to the cart service's getSelectedPromoCodes() and returns its result
 * unchanged.
 */
package ru.dalvoza.domain.cart

class CartLoader(
    val cartDataSource: CartService
) {
    fun load() = cartDataSource.getSelectedPromoCodes()
}
