/*
 * Dagger factory building a new PopulateListShopFromCache on each get call from the current
 * providers. shopsDataSource accepts a provider of any ShopsDataSource subtype.
 */
package ru.dalvoza.data.order

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.shop.ShopsDataSource

class PopulateShopCacheUseCaseFactory(
    val dispatchers: DataSourceProvider<CoroutineDispatchers>,
    val shopsDataSource: DataSourceProvider<out ShopsDataSource>,
) : Factory<PopulateListShopFromCache> {
    override fun get() = PopulateListShopFromCache(
        dispatchers = dispatchers.get(),
        shopsDataSource = shopsDataSource.get(),
    )
}
