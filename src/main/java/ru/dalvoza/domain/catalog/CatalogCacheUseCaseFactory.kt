/*
 * Dagger factory that builds a new CatalogCacheUseCase on each get call, using a data source it
 * obtains from its provider.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2

class CatalogCacheUseCaseFactory(
  catalogDataSource: a_2<CatalogDataSource>
) : c_2<CatalogCacheUseCase> {

  private val dataSourceProvider: a_2<CatalogDataSource> =
      catalogDataSource

  /**
   * The provider is asked again on every call.
   */
  override fun get(): CatalogCacheUseCase = CatalogCacheUseCase(dataSourceProvider.get())
}
