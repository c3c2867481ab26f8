/*
 * Dagger factory that builds a new CartLoader on each get(). It asks its provider for the cart
 * service each time.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider

class CartLoaderFactory(
    cartDataSource: Provider<CartService>
) : Factory<CartLoader> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get(): CartLoader {
        return CartLoader(
            cartDataSource = cartDataSourceProvider.get()
        )
    }
}
