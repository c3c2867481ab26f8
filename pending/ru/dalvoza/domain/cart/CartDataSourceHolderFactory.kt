package ru.dalvoza.domain.cart

import inject.Provider
import factory.DataSourceProvider
import factory.Factory

class CartDataSourceHolderFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<CartDataSourceHolder> {
    /**
     * The DataSourceProvider is stored as a plain Provider, and get() is called on it for each
     * holder built.
     */
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): CartDataSourceHolder {
        return CartDataSourceHolder(
            cartDataSource = cartDataSource.get()
        )
    }
}
