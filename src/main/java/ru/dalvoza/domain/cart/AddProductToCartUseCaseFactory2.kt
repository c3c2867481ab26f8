/*
 * Builds a new AddProductToCartUseCase2 on every get call, handing it whatever CartService the
 * injected provider returns then; DataSourceProvider is just an import alias of Provider.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

class AddProductToCartUseCaseFactory2(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<AddProductToCartUseCase2> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): AddProductToCartUseCase2 {
        return AddProductToCartUseCase2(
            cartDataSource = cartDataSource.get()
        )
    }
}
