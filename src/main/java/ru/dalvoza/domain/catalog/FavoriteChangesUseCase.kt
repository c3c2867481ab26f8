package ru.dalvoza.domain.catalog

import io.reactivex.Observable
import ru.dalvoza.domain.SharedInstanceHolder as NoParams
import ru.dalvoza.domain.UseCase

class FavoriteChangesUseCase(
        private val catalogDataSource: CatalogDataSource
) : UseCase<NoParams, Observable<FavoriteChange>>() {

    /**
     * Params are ignored; every subscriber gets the data source's favorites stream directly, as the
     * products added to and removed from it since the previous set.
     */
    override fun execute(params: NoParams): Observable<FavoriteChange> =
            catalogDataSource.observeFavorites()
                    .buffer(2, 1)
                    .filter { it.size == 2 }
                    .concatMapIterable { (previous, current) ->
                        (current - previous).map { FavoriteChange(it, true) } +
                                (previous - current).map { FavoriteChange(it, false) }
                    }

}
