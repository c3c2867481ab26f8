/*
 * A Dagger factory that builds AddPickupNowProductToCheck from six providers. The constructor
 * copies each provider into a private field. get() then resolves every provider and passes the
 * results to the constructor in the same order as its parameters. Each call to get() produces a
 * new AddPickupNowProductToCheck, and each provider decides on its own whether it returns a shared
 * or a fresh dependency.
 */
package ru.dalvoza.domain.cart

import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import app.checkout.ClearCheckData
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware as AddProductToCartUseCase
import ru.dalvoza.core.rx.CoroutineDispatchers

class AddPickupNowProductToCheckFactory(
    dispatchersProvider: javax.inject.Provider<CoroutineDispatchers>,
    addBarcodeProvider: javax.inject.Provider<CheckBarcodeUseCase>,
    notifyCheckChangedProvider: javax.inject.Provider<ClearCheckData>,
    addCatalogProductProvider: javax.inject.Provider<CheckProductUseCase>,
    addProductToCartProvider: AddProductToCartUseCaseFactory,
    checkDataSourceProvider: javax.inject.Provider<CheckDataSource>,
) : dagger.internal.Factory<AddPickupNowProductToCheck> {

    private val dispatchersProvider: javax.inject.Provider<CoroutineDispatchers> = dispatchersProvider
    private val addBarcodeProvider: javax.inject.Provider<CheckBarcodeUseCase> = addBarcodeProvider
    private val notifyCheckChangedProvider: javax.inject.Provider<ClearCheckData> = notifyCheckChangedProvider
    private val addCatalogProductProvider: javax.inject.Provider<CheckProductUseCase> = addCatalogProductProvider
    /**
     * The constructor takes an AddProductToCartUseCaseFactory but stores it as a Provider of the
     * aliased use case, so that factory must implement that Provider type.
     */
    private val addProductToCartProvider: javax.inject.Provider<AddProductToCartUseCase> = addProductToCartProvider
    private val checkDataSourceProvider: javax.inject.Provider<CheckDataSource> = checkDataSourceProvider

    /**
     * Argument order must match the AddPickupNowProductToCheck constructor, because several
     * parameters are resolved positionally by type.
     */
    override fun get(): AddPickupNowProductToCheck {
        return AddPickupNowProductToCheck(
            dispatchersProvider.get(),
            addBarcodeProvider.get(),
            notifyCheckChangedProvider.get(),
            addCatalogProductProvider.get(),
            addProductToCartProvider.get(),
            checkDataSourceProvider.get(),
        )
    }
}
