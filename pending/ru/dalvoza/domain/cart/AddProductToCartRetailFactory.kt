package ru.dalvoza.domain.cart

import app.checkout.CheckDataSource
import checkout.CheckProductUseCase
import app.checkout.CheckProductUseCaseProvider
import inject.DataSourceProvider
import inject.Factory
import provider.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.profile.employee.ProfileDataSource

/**
 * Five providers feed AddProductToCartRetail. addCatalogProduct comes as
 * CheckProductUseCaseProvider and is used as Provider<CheckProductUseCase>.
 */
class AddProductToCartRetailFactory(
    dispatchers: DataSourceProvider<CoroutineDispatchers>,
    employeeProfileDataSource: DataSourceProvider<ProfileDataSource>,
    addCatalogProduct: CheckProductUseCaseProvider,
    addProductToCart: DataSourceProvider<AddProductToCart>,
    checkDataSource: DataSourceProvider<CheckDataSource>
) : Factory<AddProductToCartRetail> {
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val employeeProfileDataSourceProvider: Provider<ProfileDataSource> = employeeProfileDataSource
    /**
     * This assignment compiles only while CheckProductUseCaseProvider stays a Provider of
     * CheckProductUseCase.
     */
    private val addCatalogProductProvider: Provider<CheckProductUseCase> = addCatalogProduct
    private val addProductToCartProvider: Provider<AddProductToCart> = addProductToCart
    private val checkDataSourceProvider: Provider<CheckDataSource> = checkDataSource

    /**
     * Asks every provider on each call, so nothing is shared between results unless a provider
     * returns the same instance.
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
        // JvmStatic lets Java code call create as a static method. Its parameters mirror the
        // constructor one to one.
        @JvmStatic
        fun create(
            dispatchers: DataSourceProvider<CoroutineDispatchers>,
            employeeProfileDataSource: DataSourceProvider<ProfileDataSource>,
            addCatalogProduct: CheckProductUseCaseProvider,
            addProductToCart: DataSourceProvider<AddProductToCart>,
            checkDataSource: DataSourceProvider<CheckDataSource>
        ) = AddProductToCartRetailFactory(
            dispatchers = dispatchers,
            employeeProfileDataSource = employeeProfileDataSource,
            addCatalogProduct = addCatalogProduct,
            addProductToCart = addProductToCart,
            checkDataSource = checkDataSource
        )
    }
}
