package ru.dalvoza.domain.catalog

import di.DomainComponent
import mi.a_2
import vh.c_2

/**
 * Each get builds a new use case around the current data source from the provider.
 */
class CatalogCacheUseCaseFactory(
  catalogDataSource: DomainComponent.CatalogDataSourceProvider
) : c_2<CatalogCacheUseCase> {

  private val dataSourceProvider: a_2<CatalogDataSource> =
      catalogDataSource

  override fun get(): CatalogCacheUseCase = CatalogCacheUseCase(dataSourceProvider.get())
}
