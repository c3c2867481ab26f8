/*
 * Forwards each cart quantity to MainView.setCartQuantity; a receiver that is not a MainView
 * throws ClassCastException.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.presentation.base.MvpView2

class MainPresenterSubscribeToCartProductsQuantityClosure(private val receiver: MvpView2) : (Int) -> Unit {

    override fun invoke(productsQuantity: Int) {
        (receiver as MainView).setCartQuantity(productsQuantity)
    }
}
