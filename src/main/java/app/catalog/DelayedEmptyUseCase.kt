/*
 * Single-valued use case in which execute forwards to executeWithDelay, which emits 0 one second
 * after subscription.
 */
package app.catalog

import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedEmptyUseCase(private val catalogDataSource: CatalogDataSource) : UseCase<DelayedEmptyUseCase.EmptyParams, Single<Int>>() {
    override fun execute(params: EmptyParams): Single<Int> = executeWithDelay(params)

    fun executeWithDelay(params: EmptyParams): Single<Int> {
        // fromCallable defers the value until subscription, so the one-second wait starts anew for
        // each subscriber.
        return Single.fromCallable { 0 }
            .delay(1, TimeUnit.SECONDS)
    }

    class EmptyParams
}
