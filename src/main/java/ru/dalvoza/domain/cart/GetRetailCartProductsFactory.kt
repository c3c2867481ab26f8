/*
 * Dagger calls get for each injection; whether instances share a CartService depends on that
 * provider's binding scope.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Each get() builds a new GetRetailCartProducts with the service the provider returns at that moment.
 */
class GetRetailCartProductsFactory(
    private val cartDataSource: Provider<CartService>
) : Factory<GetRetailCartProducts> {

    override fun get(): GetRetailCartProducts = GetRetailCartProducts(cartDataSource.get())
}
