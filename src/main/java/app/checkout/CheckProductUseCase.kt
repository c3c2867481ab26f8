/*
 * Use case that asks CheckDataSource to check a product, with an optional size code.
 */
package app.checkout

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource

class CheckProductUseCase(
    private val checkDataSource: CheckDataSource,
) : InputSource<CheckProductUseCase.Params>() {

    data class Params(
        val productId: String,
        val sizeCode: String?,
    )

    override fun produce(params: Params): Completable {
        /**
         * A null sizeCode is passed on unchanged.
         */
        return checkDataSource.checkProduct(params.productId, params.sizeCode)
    }
}
