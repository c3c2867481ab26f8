/*
 * Dagger factory that creates a FavoriteChangesUseCase on each get call. The static create builds
 * the factory from a provider of the catalog data source.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class FavoriteChangesUseCaseFactory(
    catalogDataSource: g_2<CatalogDataSource>
) : c_2<FavoriteChangesUseCase> {

  private val catalogSourceProvider: a_2<CatalogDataSource> = catalogDataSource

  /**
   * Each call asks the provider for the data source and returns a new use case.
   */
  override fun get(): FavoriteChangesUseCase =
      FavoriteChangesUseCase(catalogSourceProvider.get())

  companion object {

    @JvmStatic
    fun create(catalogDataSource: g_2<CatalogDataSource>):
        FavoriteChangesUseCaseFactory =
        FavoriteChangesUseCaseFactory(catalogDataSource)
  }
}
