package ru.dalvoza.domain.cart

import inject.DataSourceProvider
import inject.Factory
import provider.Provider

/**
 * Each get() makes a new CartLoader around the service the provider gives then.
 */
class CartLoaderFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<CartLoader> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get(): CartLoader {
        return CartLoader(
            cartDataSource = cartDataSourceProvider.get()
        )
    }
}
