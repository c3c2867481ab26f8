/*
 * Callback that takes a FavoriteChange, ignores it and returns Unit.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.FavoriteChange

internal object CatalogRepositoryFavoriteQuantityChangesClosure : (FavoriteChange) -> Unit {
    override fun invoke(change: FavoriteChange) = Unit
}
