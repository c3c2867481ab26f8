/*
 * Despite its name, this builds GetProductAvailabilityUseCase. It asks the provider for the cart
 * service on every get() call.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider

class CartFactory(
    cartDataSource: Provider<CartService>
) : Factory<GetProductAvailabilityUseCase> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get() = GetProductAvailabilityUseCase(
        cartDataSource = cartDataSourceProvider.get()
    )
}
