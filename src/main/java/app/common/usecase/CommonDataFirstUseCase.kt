/*
 * Wraps the common data source's item stream as a use case that yields the barcode scanner type.
 */
package app.common.usecase

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.common.CommonDataSource
import io.reactivex.Single
import ru.dalvoza.domain.barcode.BarcodeScannerType

public class CommonDataFirstUseCase internal constructor(
    private val commonDataSource: CommonDataSource,
) : UseCase<SharedInstanceHolder, Single<BarcodeScannerType>>() {

    /**
     * The params holder is ignored, and each call returns the data source's stream directly, with
     * no caching here.
     */
    override fun execute(params: SharedInstanceHolder): Single<BarcodeScannerType> = commonDataSource.itemsStream()
}
