package ru.dalvoza.domain.shop

import di.Factory
import inject.Provider
import shopsdi.ShopsProviders.ShopsDataSourceProvider

class GetShopByIdFactory(
  shopsDataSource: ShopsDataSourceProvider
) : Factory<GetShopById> {

  private val dataSourceProvider: Provider<ShopsDataSource> = shopsDataSource

  /**
   * Each call builds a new GetShopById, taking a data source from the provider at that moment.
   */
  override fun get(): GetShopById = GetShopById(
    dataSourceProvider.get()
  )
}
