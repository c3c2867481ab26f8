package ru.dalvoza.domain.cart

import inject.DataSourceProvider
import inject.Factory
import provider.Provider

/**
 * On each get(), builds a new CartHolder with the service the provider returns at that moment.
 */
class CartHolderFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<CartHolder> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get(): CartHolder {
        return CartHolder(
            cartDataSource = cartDataSourceProvider.get()
        )
    }
}
