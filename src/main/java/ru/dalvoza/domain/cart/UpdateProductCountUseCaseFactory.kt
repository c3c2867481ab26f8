/*
 * Builds a new UpdateProductCountUseCase on each get call from the CartService the provider
 * returns; DataSourceProvider is just an alias of Provider.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

class UpdateProductCountUseCaseFactory(
    cartDataSource: DataSourceProvider<CartService>
) : Factory<UpdateProductCountUseCase> {
    val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): UpdateProductCountUseCase {
        return UpdateProductCountUseCase(
            cartDataSource = cartDataSource.get()
        )
    }
}
