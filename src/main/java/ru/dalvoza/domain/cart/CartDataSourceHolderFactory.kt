/*
 * Builds a new CartDataSourceHolder on each get call, wrapping whatever CartService the injected
 * provider returns at that call.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider

class CartDataSourceHolderFactory(
    cartDataSource: Provider<CartService>
) : Factory<CartDataSourceHolder> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): CartDataSourceHolder {
        return CartDataSourceHolder(
            cartDataSource = cartDataSource.get()
        )
    }
}
