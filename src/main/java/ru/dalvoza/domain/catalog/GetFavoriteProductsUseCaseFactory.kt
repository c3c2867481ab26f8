package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import ru.dalvoza.di.AppComponent
import ru.dalvoza.domain.auth.AuthDataSource
import dagger.internal.Factory as c_2

/**
 * Dagger factory that builds a GetFavoriteProductsUseCase from the app component's auth and
 * catalog domain providers.
 */
class GetFavoriteProductsUseCaseFactory(
    authDataSource: AppComponent.AuthDomainProvider,
    catalogDataSource: AppComponent.CatalogDomainProvider)
  : c_2<GetFavoriteProductsUseCase> {
  /**
   * These assignments compile only because the component's providers are Providers of these data
   * source types.
   */
  private val authSourceProvider: a_2<AuthDataSource> = authDataSource
  private val catalogSourceProvider: a_2<CatalogDataSource> = catalogDataSource

  /**
   * Each get asks both providers and returns a new use case.
   */
  override fun get(): GetFavoriteProductsUseCase = GetFavoriteProductsUseCase(authSourceProvider.get(), catalogSourceProvider.get())
}
