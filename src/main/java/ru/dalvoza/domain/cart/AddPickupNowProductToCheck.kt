/*
 * Exposes the add-to-check step for a pickup-now product as an RxJava Completable. The coroutine
 * body lives in AddPickupNowProductToCheckInvokeClosure, which receives the product and this
 * instance. The public fields carry the collaborators passed in, so the closure can reach them.
 */
package ru.dalvoza.domain.cart

import app.checkout.CartProductItem
import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import app.checkout.ClearCheckData
import io.reactivex.internal.operators.completable.CompletableCreate
import kotlinx.coroutines.rx2.rxCompletable
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware as AddProductToCartUseCase

class AddPickupNowProductToCheck(
    val dispatchers: CoroutineDispatchers,
    val addBarcode: CheckBarcodeUseCase,
    val notifyCheckChanged: ClearCheckData,
    val addCatalogProduct: CheckProductUseCase,
    val addProductToCart: AddProductToCartUseCase,
    val checkDataSource: CheckDataSource,
) {

    /**
     * Nothing runs until the Completable is subscribed. Each subscription starts the closure again
     * on dispatchers.io.
     */
    operator fun invoke(checkProduct: CartProductItem): CompletableCreate =
        rxCompletable(dispatchers.io, AddPickupNowProductToCheckInvokeClosure(checkProduct, this)) as CompletableCreate
}
