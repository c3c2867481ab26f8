/*
 * Pushes a set of favourite ids to catalogDataSource.updateFavorites as varargs with the flag
 * false; the result completes or fails as that call does.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Completable

internal class UserDataReducerRestoreFavoritesClosure(
        private val catalogCartDataSources: CatalogCartDataSources
) : (Set<String>) -> Completable {
    /**
     * An empty set still calls updateFavorites, with no ids.
     */
    override fun invoke(favorites: Set<String>): Completable {
        // Vararg order follows the set's iteration order, and no id can repeat since the input is
        // a Set.
        return catalogCartDataSources.catalogDataSource.updateFavorites(
                false,
                *(favorites.toTypedArray())
        )
    }
}
