/*
 * Implements InputSource with a Completable that completes one second after subscription.
 * executeDelayed gives the same delayed completion for its own empty params type.
 */
package app.catalog

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.catalog.CatalogDataSource

class DelayedCompletableUseCaseB(private val catalogDataSource: CatalogDataSource) :
    InputSource<SharedInstanceHolder>() {
    override fun produce(params: SharedInstanceHolder): Completable {
        return Completable.complete().delay(1, TimeUnit.SECONDS)
    }

    fun executeDelayed(params: EmptyCompletableUseCaseBParams): Completable {
        return Completable.complete().delay(1, TimeUnit.SECONDS)
    }

    /**
     * Stateless marker type accepted by executeDelayed.
     */
    class EmptyCompletableUseCaseBParams
}
