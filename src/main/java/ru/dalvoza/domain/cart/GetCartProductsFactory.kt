/*
 * A Dagger factory that resolves the AuthDataSource and CartService providers on every get() call.
 * It passes them, in that order, to a new GetCartProducts.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthDataSource

class GetCartProductsFactory(
    authDataSource: Provider<AuthDataSource>,
    cartDataSource: Provider<CartService>,
) : Factory<GetCartProducts> {

    private val authDataSource: Provider<AuthDataSource> = authDataSource
    private val cartDataSource: Provider<CartService> = cartDataSource

    override fun get(): GetCartProducts {
        return GetCartProducts(
            authDataSource.get(),
            cartDataSource.get(),
        )
    }
}
