/*
 * Adds a pickup-now cart product to the check as a coroutine body. It first picks an add strategy
 * from the check data source, then runs that strategy's sequence of barcode, cart and catalog
 * additions. Any failure, including a quantity-balance exception, escapes invoke unhandled. Only
 * the product-and-barcode path ends with a check-changed notification.
 */
package ru.dalvoza.domain.cart

import app.checkout.CartProductItem
import app.checkout.CheckBarcodeUseCase
import app.checkout.CheckProductUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.check.CheckAddProductStrategy

internal class AddPickupNowProductToCheckInvokeClosure(
    private val checkProduct: CartProductItem,
    private val useCase: AddPickupNowProductToCheck
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val product = checkProduct.product
        val sizeQuantity = checkProduct.sizeQuantity
        // A lookup result of exactly 0 chooses BARCODE_AND_PRODUCT. Otherwise barcode items with
        // this barcode are counted, and BARCODE is chosen only while that count is below the
        // requested quantity. For example, with quantity 3, two matches give BARCODE and three
        // matches throw NotEnoughSizeBalanceException.
        val checkAddProductStrategy = useCase.checkDataSource.findProductByBarcode(product.id, sizeQuantity.size)
            .await().takeIf {
            it == 0
        }?.let {
            CheckAddProductStrategy.BARCODE_AND_PRODUCT
        } ?: useCase.checkDataSource.getBarcodeProducts().await()
            .filter { barcodeItem -> barcodeItem.barcode == checkProduct.barcode }
            .takeIf { it.size < checkProduct.sizeQuantity.quantity }
            ?.let { CheckAddProductStrategy.BARCODE } ?: throw NotEnoughSizeBalanceException()


        val params = CheckBarcodeUseCase.Params(
            checkProduct.barcode,
            product.id,
            sizeQuantity.size
        )
        when (checkAddProductStrategy) {
            CheckAddProductStrategy.BARCODE -> {
                useCase.addBarcode.execute(params)
                    .doOnComplete(CartUpdateRunnable(useCase))
                    .await()
                // The early return skips the notifyCheckChanged step below; on this path the cart
                // is refreshed through CartUpdateRunnable once the barcode add completes.
                return
            }
            CheckAddProductStrategy.BARCODE_AND_PRODUCT -> {
                val catalogParams = CheckProductUseCase.Params(
                    product.id,
                    sizeQuantity.size
                )
                // The cart add runs on the IO dispatcher only when stock is positive, with balance
                // and auth checks enabled, so it can throw before either check addition happens.
                if (checkProduct.productAvailability.quantity > 0) {
                    useCase.addProductToCart.let { useCase ->
                        listOf(checkProduct.productAvailability).let { availabilities ->
                            rxSingle(useCase.dispatchers.io) {
                                AddProductToCartInvoke(
                                    useCase.addProductToCart,
                                    product.id,
                                    sizeQuantity.size.orEmpty(),
                                    availabilities,
                                    true,
                                    true
                                )()
                            }
                        }
                    }.await()
                }
                // Catalog product is added before its barcode; each await finishes before the next
                // starts.
                useCase.addCatalogProduct.execute(catalogParams).await()
                useCase.addBarcode.execute(params).await()
            }
        }.let {
            useCase.notifyCheckChanged(SharedInstanceHolder)
        }
    }
}
