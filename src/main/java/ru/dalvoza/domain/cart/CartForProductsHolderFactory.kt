package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new CartForProductsHolder per get call; the given CartForProductsUseCaseFactory acts as
 * its Provider, so each call also builds a new use case.
 */
class CartForProductsHolderFactory(
    getCartForProducts: CartForProductsUseCaseFactory
) : Factory<CartForProductsHolder> {
    val getCartForProducts: Provider<CartForProductsUseCase> = getCartForProducts

    override fun get(): CartForProductsHolder {
        return CartForProductsHolder(
            getCartForProducts = getCartForProducts.get()
        )
    }
}
