/*
 * Builds a new RemoveProductUseCase on each get call, taking CartService from a
 * DataProviderComponent.CartProvider, which is used here as a Provider of CartService.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import ru.dalvoza.di.DataProviderComponent
import dagger.internal.Factory

class RemoveProductUseCaseFactory(
    cartDataSource: DataProviderComponent.CartProvider
) : Factory<RemoveProductUseCase> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): RemoveProductUseCase {
        return RemoveProductUseCase(
            cartDataSource = cartDataSource.get()
        )
    }
}
