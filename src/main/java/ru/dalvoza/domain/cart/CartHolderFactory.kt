/*
 * Dagger factory that builds a new CartHolder on each get(). It asks its provider for the cart
 * service each time.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory

class CartHolderFactory(
    cartDataSource: Provider<CartService>
) : Factory<CartHolder> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get(): CartHolder {
        return CartHolder(
            cartDataSource = cartDataSourceProvider.get()
        )
    }
}
