package ru.dalvoza.domain.catalog

import mi.a_2
import vh.c_2
import vh.g_2

/**
 * Holds a provider and builds a new use case with a fresh data source on each get.
 */
class FavoriteChangesUseCaseFactory(
    catalogDataSource: g_2<CatalogDataSource>
) : c_2<FavoriteChangesUseCase> {

  private val catalogSourceProvider: a_2<CatalogDataSource> = catalogDataSource

  /**
   * No caching, so each call returns a separate instance.
   */
  override fun get(): FavoriteChangesUseCase =
      FavoriteChangesUseCase(catalogSourceProvider.get())

  companion object {

    // Static entry point equivalent to calling the constructor.
    @JvmStatic
    fun create(catalogDataSource: g_2<CatalogDataSource>):
        FavoriteChangesUseCaseFactory =
        FavoriteChangesUseCaseFactory(catalogDataSource)
  }
}
