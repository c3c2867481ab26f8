/*
 * Dagger factory that builds a new GetCategory on each get(), reading the catalog data source from
 * its provider at that moment.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class GetCategoryFactory(
    catalogDataSourceProvider: g_2<CatalogDataSource>
) : c_2<GetCategory> {
    private val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider

    override fun get() = GetCategory(
        catalogDataSource = catalogDataSourceProvider.get()
    )
}
