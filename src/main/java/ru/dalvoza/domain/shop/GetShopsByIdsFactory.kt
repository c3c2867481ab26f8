/*
 * Creates a fresh GetShopsByIds on every get call and resolves its data source through the
 * provider only then.
 */
package ru.dalvoza.domain.shop

import dagger.internal.Factory
import javax.inject.Provider

class GetShopsByIdsFactory(
  shopsDataSource: Provider<ShopsDataSource>
) : Factory<GetShopsByIds> {

  private val dataSourceProvider: Provider<ShopsDataSource> = shopsDataSource

  override fun get(): GetShopsByIds = GetShopsByIds(
      dataSourceProvider.get(),
  )
}
