/*
 * Creates AddProductToCartRetail instances for Dagger from five dependencies. Four arrive as
 * ordinary Provider values, and the check-product use case arrives through
 * CheckProductUseCaseProvider. Each get() resolves all five once and passes them to the
 * constructor by name. create is a static shortcut to a new factory.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory

import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import app.checkout.CheckProductUseCaseProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.profile.employee.ProfileDataSource

class AddProductToCartRetailFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    employeeProfileDataSource: Provider<ProfileDataSource>,
    addCatalogProduct: CheckProductUseCaseProvider,
    addProductToCart: Provider<AddProductToCart>,
    checkDataSource: Provider<CheckDataSource>
) : Factory<AddProductToCartRetail> {
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val employeeProfileDataSourceProvider: Provider<ProfileDataSource> = employeeProfileDataSource
    /**
     * CheckProductUseCaseProvider is stored under the type Provider<CheckProductUseCase>, which
     * compiles only because it is such a provider. get() reads it the same way as the others.
     */
    private val addCatalogProductProvider: Provider<CheckProductUseCase> = addCatalogProduct
    private val addProductToCartProvider: Provider<AddProductToCart> = addProductToCart
    private val checkDataSourceProvider: Provider<CheckDataSource> = checkDataSource

    /**
     * Named arguments are evaluated in the order written. If any provider throws, the exception
     * propagates and no AddProductToCartRetail is returned.
     */
    override fun get() =
        AddProductToCartRetail(
            dispatchers = dispatchersProvider.get(),
            employeeProfileDataSource = employeeProfileDataSourceProvider.get(),
            addCatalogProduct = addCatalogProductProvider.get(),
            addProductToCart = addProductToCartProvider.get(),
            checkDataSource = checkDataSourceProvider.get()
        )

    companion object {
        // Static entry point for Java callers. It builds a new factory on every call.
        @JvmStatic
        fun create(
            dispatchers: Provider<CoroutineDispatchers>,
            employeeProfileDataSource: Provider<ProfileDataSource>,
            addCatalogProduct: CheckProductUseCaseProvider,
            addProductToCart: Provider<AddProductToCart>,
            checkDataSource: Provider<CheckDataSource>
        ) = AddProductToCartRetailFactory(
            dispatchers = dispatchers,
            employeeProfileDataSource = employeeProfileDataSource,
            addCatalogProduct = addCatalogProduct,
            addProductToCart = addProductToCart,
            checkDataSource = checkDataSource
        )
    }
}
