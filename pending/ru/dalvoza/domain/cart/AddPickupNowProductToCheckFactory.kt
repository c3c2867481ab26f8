package ru.dalvoza.domain.cart

import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckDataSource
import checkout.CheckProductUseCase
import app.checkout.ClearCheckData
import ru.dalvoza.core.rx.CoroutineDispatchers

/**
 * Each get() builds a new use case, pulling one instance from each of the six providers.
 */
class AddPickupNowProductToCheckFactory(
    dispatchersProvider: vh.g_2<CoroutineDispatchers>,
    addBarcodeProvider: vh.g_2<CheckBarcodeUseCase>,
    notifyCheckChangedProvider: vh.g_2<ClearCheckData>,
    addCatalogProductProvider: vh.g_2<CheckProductUseCase>,
    addProductToCartProvider: AddProductToCartUseCaseFactory,
    checkDataSourceProvider: vh.g_2<CheckDataSource>,
) : vh.c_2<AddPickupNowProductToCheck> {

    private val dispatchersProvider: mi.a_2<CoroutineDispatchers> = dispatchersProvider
    private val addBarcodeProvider: mi.a_2<CheckBarcodeUseCase> = addBarcodeProvider
    private val notifyCheckChangedProvider: mi.a_2<ClearCheckData> = notifyCheckChangedProvider
    private val addCatalogProductProvider: mi.a_2<CheckProductUseCase> = addCatalogProductProvider
    /**
     * Stored under the common provider type so that all six dependencies are resolved the same way
     * in get().
     */
    private val addProductToCartProvider: mi.a_2<AddProductToCartUseCase> = addProductToCartProvider
    private val checkDataSourceProvider: mi.a_2<CheckDataSource> = checkDataSourceProvider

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
