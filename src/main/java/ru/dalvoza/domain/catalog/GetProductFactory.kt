/*
 * Dagger factory for GetProduct. Assigning the component's CatalogProvider to this field requires
 * it to be a Provider of CatalogDataSource, and get() resolves it for each use case.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import ru.dalvoza.di.DataProviderComponent
import dagger.internal.Factory as c_2

class GetProductFactory(
    catalogDataSourceProvider: DataProviderComponent.CatalogProvider
) : c_2<GetProduct> {
    private val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider

    override fun get() = GetProduct(
            catalogDataSource = catalogDataSourceProvider.get()
    )
}
