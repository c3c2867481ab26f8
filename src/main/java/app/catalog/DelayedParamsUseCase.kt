/*
 * Echoes params.count back through a Single that succeeds one second after subscription. execute
 * is just an alias for executeWithDelay.
 */
package app.catalog

import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedParamsUseCase(
    private val catalogDataSource: CatalogDataSource
) : UseCase<DelayedParamsUseCase.DelayParams, Single<Int>>() {
    override fun execute(params: DelayParams): Single<Int> = executeWithDelay(params)

    fun executeWithDelay(params: DelayParams): Single<Int> {
        return Single.fromCallable { params.count }
            .delay(1, TimeUnit.SECONDS)
    }

    /**
     * count defaults to 1, so DelayParams() yields a Single that emits 1 after the delay.
     */
    class DelayParams(val count: Int = 1)
}
