/*
 * Dagger factory for IsProductsInFavorite. get() resolves the catalog and auth providers and the
 * favorites sync factory, then passes the three results to the constructor, so each call builds a
 * new use case. The static create() only forwards its arguments to the constructor.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import ru.dalvoza.domain.auth.AuthDataSource
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class IsProductsInFavoriteFactory(
    catalogDataSourceProvider: g_2<CatalogDataSource>,
    authDataSourceProvider: g_2<AuthDataSource>,
    favoritesCacheProvider: FavoritesSyncUseCaseFactory,
) : c_2<IsProductsInFavorite> {
    private val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider
    private val authDataSourceProvider: a_2<AuthDataSource> = authDataSourceProvider
    /**
     * Taken in as a FavoritesSyncUseCaseFactory but stored as a Provider, which this assignment
     * requires that factory to be. get() below calls it once for every use case it builds.
     */
    private val favoritesCacheProvider: a_2<FavoritesSyncUseCase> = favoritesCacheProvider

    override fun get() = IsProductsInFavorite(
            catalogDataSource = catalogDataSourceProvider.get(),
            authDataSource = authDataSourceProvider.get(),
            favoritesCache = favoritesCacheProvider.get()
    )

    companion object {
        // @JvmStatic lets Java callers use create as a static method of
        // IsProductsInFavoriteFactory rather than going through Companion.
        @JvmStatic
        fun create(
            catalogDataSourceProvider: g_2<CatalogDataSource>,
            authDataSourceProvider: g_2<AuthDataSource>,
            favoritesCacheProvider: FavoritesSyncUseCaseFactory,
        ) = IsProductsInFavoriteFactory(
                catalogDataSourceProvider = catalogDataSourceProvider,
                authDataSourceProvider = authDataSourceProvider,
                favoritesCacheProvider = favoritesCacheProvider
        )
    }
}
