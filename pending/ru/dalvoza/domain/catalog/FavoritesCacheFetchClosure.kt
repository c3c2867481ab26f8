package ru.dalvoza.domain.catalog

import io.reactivex.Completable

internal class FavoritesCacheFetchClosure(private val favoritesCache: FavoritesCache) : (Boolean) -> Completable {
    override fun invoke(isAuthorized: Boolean): Completable = favoritesCache.catalogSource.getProductsCount()
        .flatMapCompletable { cacheUpdated ->
            if (isAuthorized) {
                // A true getProductsCount result means the cache is current, so no profile load or
                // sync runs.
                if (cacheUpdated) {
                    Completable.complete()
                } else {
                    // The profile load finishes before syncFavorites starts; its emitted value is
                    // discarded.
                    favoritesCache.profileSource.load().ignoreElement()
                        .andThen(favoritesCache.catalogSource.syncFavorites())
                }
            } else {
                Completable.complete()
            }
        }
}
