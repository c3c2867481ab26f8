package app.catalog

import io.reactivex.Observable
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.SuspendableSingleUseCase
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * The data source is held but unused, and every execution completes at once without emitting.
 */
class EmptyCatalogUseCase(
    private val catalogDataSource: CatalogDataSource
) : SuspendableSingleUseCase<SharedInstanceHolder, Any>() {

    override fun execute(params: SharedInstanceHolder): Observable<Any> {
        return Observable.empty()
    }
}
