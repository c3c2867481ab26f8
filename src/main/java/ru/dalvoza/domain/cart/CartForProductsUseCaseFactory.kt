/*
 * Builds a new CartForProductsUseCase on each get call from whatever CartService the provider
 * returns.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory

class CartForProductsUseCaseFactory(
    cartDataSource: Provider<CartService>
) : Factory<CartForProductsUseCase> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): CartForProductsUseCase {
        return CartForProductsUseCase(
            cartDataSource = cartDataSource.get()
        )
    }

    companion object {
        /**
         * JvmStatic lets Java code call create on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        fun create(cartDataSource: Provider<CartService>): CartForProductsUseCaseFactory =
            CartForProductsUseCaseFactory(cartDataSource)
    }
}
