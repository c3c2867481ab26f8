package ru.dalvoza.domain.cart

import appinfo.ApplicationInfo

/**
 * Builds a new provider on each get(); every call also asks each dependency provider for an
 * instance.
 */
class CartProductsProviderFactory(
    applicationInfoProvider: vh.g_2<ApplicationInfo>,
    getCartProductsProvider: vh.g_2<GetCartProducts>,
    getRetailCartProductsProvider: GetRetailCartProductsFactory,
) : vh.c_2<CartProductsProvider> {

    private val applicationInfoProvider: mi.a_2<ApplicationInfo> = applicationInfoProvider
    private val getCartProductsProvider: mi.a_2<GetCartProducts> = getCartProductsProvider
    /**
     * Passed as a factory and stored under the provider type, so it is read through the same get()
     * call as the others.
     */
    private val getRetailCartProductsProvider: mi.a_2<GetRetailCartProducts> = getRetailCartProductsProvider

    override fun get(): CartProductsProvider {
        return CartProductsProvider(
            applicationInfoProvider.get(),
            getCartProductsProvider.get(),
            getRetailCartProductsProvider.get(),
        )
    }
}
