/*
 * Wraps the common data source's observeState stream as a use case that yields the list of barcode
 * types.
 */
package app.common.usecase

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.common.CommonDataSource
import io.reactivex.Single
import ru.dalvoza.domain.barcode.BarcodeType

public class CommonDataSecondUseCase internal constructor(
    private val commonDataSource: CommonDataSource,
) : UseCase<SharedInstanceHolder, Single<List<BarcodeType>>>() {

    /**
     * The params holder is ignored, and each call returns the data source's stream directly, with
     * no caching here.
     */
    override fun execute(params: SharedInstanceHolder): Single<List<BarcodeType>> = commonDataSource.observeState()
}
