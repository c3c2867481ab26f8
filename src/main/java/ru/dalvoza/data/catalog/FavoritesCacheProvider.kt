/*
 * Dagger factory that returns a new FavoritesCache on every get call.
 */
package ru.dalvoza.data.catalog

object FavoritesCacheProvider:dagger.internal.Factory<FavoritesCache>{

    override fun get():FavoritesCache{
        return FavoritesCache()
    }
}
