/*
 * Use case that sends a scanned barcode check to CheckDataSource. It passes the params straight
 * through.
 */
package app.checkout

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource

class CheckBarcodeUseCase(
    private val checkDataSource: CheckDataSource,
) : InputSource<CheckBarcodeUseCase.Params>() {

    data class Params(
        val barcode: String,
        val productId: String,
        val reference: String?,
    )

    override fun produce(params: Params): Completable {
        /**
         * reference is given as the shelfId argument and may be null.
         */
        return checkDataSource.checkBarcode(params.barcode, params.productId, params.reference)
    }
}
