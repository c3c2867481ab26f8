/*
 * Supplies AddProductToCartApplicationAware objects for Dagger. Three dependencies arrive as
 * Provider values. The retail variant arrives as an AddProductToCartRetailFactory, which serves as
 * its provider. Each get() call resolves all four and builds a new use case.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory

import appinfo.ApplicationInfo
import ru.dalvoza.core.rx.CoroutineDispatchers

class AddProductToCartUseCaseFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    applicationInfo: Provider<ApplicationInfo>,
    addProductToCart: Provider<AddProductToCart>,
    addProductToCartRetail: AddProductToCartRetailFactory
) : Factory<AddProductToCartApplicationAware> {
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfo
    private val addProductToCartProvider: Provider<AddProductToCart> = addProductToCart
    /**
     * Here the retail factory itself is the Provider. Each get() on this factory makes the retail
     * factory build a new AddProductToCartRetail, along with fresh lookups of its five
     * dependencies.
     */
    private val addProductToCartRetailProvider: Provider<AddProductToCartRetail> = addProductToCartRetail

    override fun get() = AddProductToCartApplicationAware(
        dispatchers = dispatchersProvider.get(),
        applicationInfo = applicationInfoProvider.get(),
        addProductToCart = addProductToCartProvider.get(),
        addProductToCartRetail = addProductToCartRetailProvider.get()
    )

    companion object {
        // Static entry point for Java callers. It forwards all four arguments unchanged to the
        // constructor.
        @JvmStatic
        fun create(
            dispatchers: Provider<CoroutineDispatchers>,
            applicationInfo: Provider<ApplicationInfo>,
            addProductToCart: Provider<AddProductToCart>,
            addProductToCartRetail: AddProductToCartRetailFactory,
        ) = AddProductToCartUseCaseFactory(
            dispatchers = dispatchers,
            applicationInfo = applicationInfo,
            addProductToCart = addProductToCart,
            addProductToCartRetail = addProductToCartRetail
        )
    }
}
