/*
 * Implements the check data source over the check API and the locally stored scanned products.
 * Scanned catalog and barcode products live in two SharedPreferences collections, which the add
 * tasks write after receiving this repository. fetchCart sends both lists together with the
 * selected check id. Authorization is held in a state flow that setAuthorized sets and reset or
 * prepareCart clears, while clear and submitCart only emit an event.
 */
package ru.dalvoza.data.check

import app.check.CheckApi
import app.check.AddBarcodeProductTask
import app.check.AddCatalogProductTask
import app.checkout.Authorized
import app.checkout.CheckCart
import app.check.CheckCartRequest
import app.checkout.CheckDataSource
import app.checkout.ProductScanResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import app.option.None
import app.option.Option
import app.option.of as optionOf
import ru.dalvoza.data.network.Network

class CheckRepository(
    network: Network,
    private val checkApi: CheckApi,
    val catalogProductCollection: CatalogProductCollection,
    val barcodeProductCollection: BarcodeProductCollection
) : CheckDataSource {

    private val state = MutableStateFlow<Option<Authorized>>(None)
    private val listeners = CopyOnWriteArrayList<(Option<Authorized>) -> Unit>()
    private val events = PublishSubject.create<Unit>()

    override fun clear() {
        events.onNext(Unit)
    }

    override fun findProductByBarcode(productId: String, weight: String?): Single<Int> =
        Single.fromCallable {
            // Matches on both id and size, with weight compared to size, so a null weight matches
            // only entries whose size is null.
            catalogProductCollection.products.count { it.productId == productId && it.size == weight }
        }

    override fun reset() {
        state.value = None
    }

    override fun submitCart(): Completable =
        Completable.fromAction { clear() }

    override fun setAuthorized(checkOrderType: Authorized) {
        state.value = optionOf(checkOrderType)
    }

    override fun checkBarcode(barcode: String, productId: String, weight: String?): Completable =
        Completable.fromAction(AddBarcodeProductTask(this, barcode, productId, weight))

    /**
     * Barcode entries for the product are removed only after the catalog add task completes. If
     * the task throws, the chain ends in an error and those entries stay.
     */
    override fun checkProduct(productId: String, weight: String?): Completable =
        Completable.fromAction(AddCatalogProductTask(this, productId, weight))
            .doOnComplete {
                barcodeProductCollection.removeProduct(productId)
            }

    override fun getBarcodeProducts(): Single<List<ProductScanResult>> =
        Single.fromCallable { barcodeProductCollection.products }
            .map(CheckRepositoryGetBarcodeProductsClosure2::invoke)

    /** The check chosen for the scanned-products order; fetchCart keeps the goods in it. */
    private var selectedCheckId: String? = null

    /**
     * Deferred so the check id and both product lists are read at subscription, not when fetchCart
     * is called. A null id is passed on if setSelectedCheckId has not run.
     */
    override fun fetchCart(): Single<CheckCart> = Single.defer {
        checkApi.fetchCart(selectedCheckId, CheckCartRequest(catalogProductCollection.products, barcodeProductCollection.products))
    }

    override fun setSelectedCheckId(checkId: String) {
        selectedCheckId = checkId
    }

    override fun prepareCart(): Completable =
        Completable.fromAction { reset() }
}
