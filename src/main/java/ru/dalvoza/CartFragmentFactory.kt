/*
 * Supplies the cart screen to CartFragmentProvider as a new CartFragment on each call.
 */
package ru.dalvoza

import app.cart2.CartFragmentProvider
import ru.dalvoza.ui.CartFragment

class CartFragmentFactory : CartFragmentProvider {
    override fun getCartFragment(): CartFragment = CartFragment()
}
