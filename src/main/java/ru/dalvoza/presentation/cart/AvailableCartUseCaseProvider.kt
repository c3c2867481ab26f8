/*
 * Dagger factory that builds a new AvailableCartUseCase on each get, taking its cart use case from
 * the injected provider at that moment.
 */
package ru.dalvoza.presentation.cart

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.cart.CartForProductsUseCase

class AvailableCartUseCaseProvider(
    getCartForProducts: DataSourceProvider<CartForProductsUseCase>
) : Factory<AvailableCartUseCase> {

    private val getCartForProductsProvider: Provider<CartForProductsUseCase> = getCartForProducts
    override fun get() = AvailableCartUseCase(
        getCartForProducts = getCartForProductsProvider.get()
    )
}
