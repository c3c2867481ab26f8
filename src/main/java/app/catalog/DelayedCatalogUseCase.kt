/*
 * Use case that ignores its params and emits a result built with 1 after one second.
 */
package app.catalog

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCatalogUseCase(
    private val catalogDataSource: CatalogDataSource
) : ru.dalvoza.domain.UseCase<DelayedCatalogUseCase.DelayParams, Single<DelayedCatalogResult>>() {

    override fun execute(params: DelayParams): Single<DelayedCatalogResult> {
        // delay with no scheduler argument emits on RxJava's computation scheduler.
        return Single.just(DelayedCatalogResult(1))
            .delay(1, TimeUnit.SECONDS)
    }

    class DelayParams
}
