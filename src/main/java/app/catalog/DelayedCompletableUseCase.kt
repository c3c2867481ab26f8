/*
 * Here produce and executeDelayed each return a Completable that completes one second after
 * subscription, whatever params are passed.
 */
package app.catalog

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCompletableUseCase(private val catalogDataSource: CatalogDataSource) :
    InputSource<SharedInstanceHolder>() {
    override fun produce(params: SharedInstanceHolder): Completable {
        // Because no scheduler is given, the delayed onComplete is delivered on the Rx computation
        // scheduler.
        return Completable.complete().delay(1, TimeUnit.SECONDS)
    }

    fun executeDelayed(params: EmptyCompletableParams): Completable {
        return Completable.complete().delay(1, TimeUnit.SECONDS)
    }

    class EmptyCompletableParams
}
