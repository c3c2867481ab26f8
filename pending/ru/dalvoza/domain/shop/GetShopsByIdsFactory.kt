package ru.dalvoza.domain.shop

import appdi.AppProviders.ShopsDataSourceProvider
import di.Factory
import inject.Provider

class GetShopsByIdsFactory(
  shopsDataSource: ShopsDataSourceProvider
) : Factory<GetShopsByIds> {

  private val dataSourceProvider: Provider<ShopsDataSource> = shopsDataSource

  /**
   * Each call builds a new GetShopsByIds, taking a data source from the provider at that moment.
   */
  override fun get(): GetShopsByIds = GetShopsByIds(
      dataSourceProvider.get(),
  )
}
