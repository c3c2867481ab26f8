package ru.dalvoza.domain.cart

import ru.dalvoza.domain.auth.AuthDataSource

/**
 * Each get() builds a new GetCartProducts from fresh provider lookups.
 */
class GetCartProductsFactory(
    authDataSource: vh.g_2<AuthDataSource>,
    cartDataSource: vh.g_2<CartService>,
) : vh.c_2<GetCartProducts> {

    private val authDataSource: mi.a_2<AuthDataSource> = authDataSource
    private val cartDataSource: mi.a_2<CartService> = cartDataSource

    override fun get(): GetCartProducts {
        return GetCartProducts(
            authDataSource.get(),
            cartDataSource.get(),
        )
    }
}
