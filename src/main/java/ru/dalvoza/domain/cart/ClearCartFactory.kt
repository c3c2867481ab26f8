/*
 * Builds a new ClearCart on each get(). The cart service comes from a DataProviderComponent
 * CartProvider, which is held here as a Provider<CartService>.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.DataProviderComponent.CartProvider

class ClearCartFactory(
    cartDataSource: CartProvider
) : Factory<ClearCart> {
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get() = ClearCart(
        cartDataSource = cartDataSourceProvider.get()
    )
}
