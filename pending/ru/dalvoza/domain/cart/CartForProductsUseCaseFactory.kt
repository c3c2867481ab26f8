package ru.dalvoza.domain.cart

import inject.Provider
import factory.DataSourceProvider
import factory.Factory

class CartForProductsUseCaseFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<CartForProductsUseCase> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): CartForProductsUseCase {
        return CartForProductsUseCase(
            cartDataSource = cartDataSource.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(cartDataSource: DataSourceProvider<CartService>): CartForProductsUseCaseFactory =
            CartForProductsUseCaseFactory(cartDataSource)
    }
}
