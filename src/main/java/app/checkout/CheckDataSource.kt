/*
 * Contract for the check flow used by the use cases here. It covers authorization, reset and
 * clearing, product and barcode checks, cart preparation and submission, fetching, and barcode
 * lookups. Results come back as Completable or Single streams.
 */
package app.checkout

import io.reactivex.Completable
import io.reactivex.Single

interface CheckDataSource {

    fun setAuthorized(value: Authorized)

    fun reset()

    fun clear()

    fun checkProduct(
        productId: String,
        sizeCode: String?,
    ): Completable

    fun prepareCart(): Completable

    fun submitCart(): Completable

    fun fetchCart(): Single<CheckCart>

    fun setSelectedCheckId(checkId: String)

    fun getBarcodeProducts(): Single<List<ProductScanResult>>

    /**
     * shelfId is nullable, so a barcode can be checked without a shelf.
     */
    fun checkBarcode(
        barcode: String,
        productId: String,
        shelfId: String?,
    ): Completable

    fun findProductByBarcode(
        barcode: String,
        shelfId: String?,
    ): Single<FindProductByBarcodeResult>
}
