/*
 * Use case whose execute returns an Observable that completes at once, emitting nothing, whatever
 * holder is passed.
 */
package app.catalog

import io.reactivex.Observable
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.CatalogDataSource

class EmptyCatalogUseCase(
    private val catalogDataSource: CatalogDataSource
) : UseCase<SharedInstanceHolder, Observable<Any>>() {

    override fun execute(params: SharedInstanceHolder): Observable<Any> {
        return Observable.empty()
    }
}
