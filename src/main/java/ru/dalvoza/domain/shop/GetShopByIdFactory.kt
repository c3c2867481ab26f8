/*
 * Builds a new GetShopById on each get call, taking a data source from the provider at that
 * moment.
 */
package ru.dalvoza.domain.shop

import dagger.internal.Factory
import javax.inject.Provider

class GetShopByIdFactory(
  shopsDataSource: Provider<ShopsDataSource>
) : Factory<GetShopById> {

  private val dataSourceProvider: Provider<ShopsDataSource> = shopsDataSource

  override fun get(): GetShopById = GetShopById(
    dataSourceProvider.get()
  )
}
