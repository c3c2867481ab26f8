/*
 * Dagger factory for CartPromoCodeApplier: each get builds a new applier from the current context
 * and cart use case.
 */
package ru.dalvoza.presentation.cart

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory

class CartPromoCodeApplierProvider(
    contextProvider: Provider<Context>,
    getCartForProductsProvider: CartForProductsUseCaseFactory,
) : Factory<CartPromoCodeApplier> {

    private val contextProvider: Provider<Context> = contextProvider
    /**
     * The CartForProductsUseCaseFactory is held through its Provider type, so only get is called
     * on it.
     */
    private val getCartForProductsProvider: Provider<CartForProductsUseCase> = getCartForProductsProvider

    override fun get() = CartPromoCodeApplier(
        context = contextProvider.get(),
        getCartForProducts = getCartForProductsProvider.get()
    )
}
