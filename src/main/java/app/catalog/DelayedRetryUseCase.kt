/*
 * Emits params.retries unchanged after a one-second delay, and execute forwards to
 * executeWithRetry. Because of fromCallable, the field is read at subscription time.
 */
package app.catalog

import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedRetryUseCase(
    private val catalogDataSource: CatalogDataSource
) : UseCase<DelayedRetryUseCase.RetryParams, Single<Int>>() {
    override fun execute(params: RetryParams): Single<Int> = executeWithRetry(params)

    fun executeWithRetry(params: RetryParams): Single<Int> {
        return Single.fromCallable { params.retries }
            .delay(1, TimeUnit.SECONDS)
    }

    /**
     * With the default value, RetryParams() makes the Single emit 1.
     */
    class RetryParams(val retries: Int = 1)
}
