/*
 * Dagger factory that creates a fresh GetProducts for each get() by resolving the
 * CatalogDataSource provider, so pageSize starts at its default.
 */
package ru.dalvoza.domain.catalog

import dagger.internal.Factory
import javax.inject.Provider

class GetProductsFactory(
    catalogDataSourceProvider: Provider<CatalogDataSource>
) : Factory<GetProducts> {
    private val catalogDataSourceProvider: Provider<CatalogDataSource> = catalogDataSourceProvider

    override fun get() = GetProducts(
        catalogDataSource = catalogDataSourceProvider.get()
    )
}
