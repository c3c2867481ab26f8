/*
 * Factory that keeps one provider per data source and builds a new AddFavoriteProduct on each get.
 * It pulls one instance from each provider at the time of that call, and create offers a static
 * way to build the factory.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthDataSource
import dagger.internal.Factory

class AddFavoriteProductFactory(authDataSource: Provider<AuthDataSource>,
                     catalogDataSource: Provider<CatalogDataSource>) : Factory<AddFavoriteProduct> {
    val authDataSourceProvider: Provider<AuthDataSource> = authDataSource
    val catalogDataSourceProvider: Provider<CatalogDataSource> = catalogDataSource

    /**
     * The providers, not this method, decide whether repeated calls receive the same data source
     * instances.
     */
    override fun get(): AddFavoriteProduct
    {
        return AddFavoriteProduct(authDataSourceProvider.get(), catalogDataSourceProvider.get())
    }

    companion object {
         @JvmStatic
         fun create(authDataSource: Provider<AuthDataSource>,
                    catalogDataSource: Provider<CatalogDataSource>): AddFavoriteProductFactory
        {
            return AddFavoriteProductFactory(authDataSource, catalogDataSource)
        }
    }
}
