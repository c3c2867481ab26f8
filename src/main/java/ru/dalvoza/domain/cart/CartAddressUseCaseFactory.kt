/*
 * Builds a new CartAddressUseCase on each get call from the CartService the provider returns;
 * DataSourceProvider and Provider name the same type.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

class CartAddressUseCaseFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<CartAddressUseCase> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): CartAddressUseCase {
        return CartAddressUseCase(
            cartDataSource = cartDataSource.get()
        )
    }
}
