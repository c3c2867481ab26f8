package ru.dalvoza.domain.cart

import inject.Provider
import factory.DataSourceProvider
import factory.Factory

class UpdateProductOptionsUseCaseFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<UpdateProductOptionsUseCase> {
    /**
     * The DataSourceProvider is stored as a plain Provider, and get() is called on it for each use
     * case built.
     */
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): UpdateProductOptionsUseCase {
        return UpdateProductOptionsUseCase(
            cartDataSource = cartDataSource.get()
        )
    }
}
