/*
 * Dagger factory that builds a new GetArticleUseCase on each get call from the provided catalog
 * data source.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class GetArticleUseCaseFactory(catalogDataSource: g_2<CatalogDataSource>)
  : c_2<GetArticleUseCase> {
  private val catalogSourceProvider: a_2<CatalogDataSource> = catalogDataSource

  /**
   * The provider is asked again on every call.
   */
  override fun get(): GetArticleUseCase = GetArticleUseCase(catalogSourceProvider.get())
}
