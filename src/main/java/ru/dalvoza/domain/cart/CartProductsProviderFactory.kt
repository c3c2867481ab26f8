/*
 * A Dagger factory for CartProductsProvider. get() resolves the ApplicationInfo, GetCartProducts
 * and GetRetailCartProducts providers on each call and builds a new instance from them. The retail
 * factory is kept as a Provider of GetRetailCartProducts.
 */
package ru.dalvoza.domain.cart

import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider

class CartProductsProviderFactory(
    applicationInfoProvider: Provider<ApplicationInfo>,
    getCartProductsProvider: Provider<GetCartProducts>,
    getRetailCartProductsProvider: GetRetailCartProductsFactory,
) : Factory<CartProductsProvider> {

    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfoProvider
    private val getCartProductsProvider: Provider<GetCartProducts> = getCartProductsProvider
    private val getRetailCartProductsProvider: Provider<GetRetailCartProducts> = getRetailCartProductsProvider

    override fun get(): CartProductsProvider {
        return CartProductsProvider(
            applicationInfoProvider.get(),
            getCartProductsProvider.get(),
            getRetailCartProductsProvider.get(),
        )
    }
}
