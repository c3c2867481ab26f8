/*
 * Exposes the data source's stream of changed list ids; the SharedInstanceHolder parameter only
 * fits the UseCase signature.
 */
package usecase

import io.reactivex.Observable
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** The ids of the favourite lists as they are created, renamed, saved or removed. */
class ObserveFavoriteListChanges(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<SharedInstanceHolder, Observable<String>>() {

    /**
     * params is never read, so any SharedInstanceHolder gives the same stream.
     */
    override fun execute(params: SharedInstanceHolder): Observable<String> = favoriteListDataSource.observeChanges()
}
