/*
 * Completes without work unless the user is authorized and getProductsCount emits false; in that
 * case the profile is refreshed before favorites are synced.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Completable

internal class FavoritesCacheFetchClosure(private val favoritesCache: FavoritesSyncUseCase) : (Boolean) -> Completable {
    override fun invoke(isAuthorized: Boolean): Completable = favoritesCache.catalogDataSource.getProductsCount()
        .flatMapCompletable { cacheUpdated ->
            if (isAuthorized) {
                if (cacheUpdated) {
                    Completable.complete()
                } else {
                    // andThen starts syncFavorites only after the refresh succeeds, and an error
                    // in either step fails the result.
                    favoritesCache.profileDataSource.refreshProfile().ignoreElement()
                        .andThen(favoritesCache.catalogDataSource.syncFavorites())
                }
            } else {
                Completable.complete()
            }
        }
}
