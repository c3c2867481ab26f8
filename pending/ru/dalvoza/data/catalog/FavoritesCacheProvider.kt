package ru.dalvoza.data.catalog

object FavoritesCacheProvider:vh.c_2<FavoritesCache>{

    /**
     * Returns a new cache on every call, not a shared instance.
     */
    override fun get():FavoritesCache{
        return FavoritesCache()
    }
}
