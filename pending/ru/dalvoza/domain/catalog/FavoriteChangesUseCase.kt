package ru.dalvoza.domain.catalog

import ru.dalvoza.domain.NoParams
import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.p_2

class FavoriteChangesUseCase(
        private val catalogDataSource: CatalogDataSource
) : SuspendableSingleUseCase<NoParams, FavoriteChange>() {

    /**
     * Params are ignored; every subscriber gets the data source's favorites stream directly.
     */
    override fun observeFavorites(params: NoParams): p_2<FavoriteChange> =
            catalogDataSource.observeFavorites()

}
