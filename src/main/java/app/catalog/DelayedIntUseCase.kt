/*
 * execute delegates to executeWithDelay, which emits the constant 2 one second after each
 * subscription, whatever params instance is passed.
 */
package app.catalog

import ru.dalvoza.domain.UseCase
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedIntUseCase(private val catalogDataSource: CatalogDataSource) : UseCase<DelayedIntUseCase.EmptyIntParams, Single<Int>>() {
    override fun execute(params: EmptyIntParams): Single<Int> = executeWithDelay(params)

    fun executeWithDelay(params: EmptyIntParams): Single<Int> {
        return Single.fromCallable { 2 }
            .delay(1, TimeUnit.SECONDS)
    }

    /**
     * Stateless params type required by the UseCase generic signature.
     */
    class EmptyIntParams
}
